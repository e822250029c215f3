/*
 * Per-product sales ranking row holding order count, item quantity, total order count, share of
 * sales, average units per order and last sale price, all returned as stored. Only getCodigo
 * derives a value, falling back to codigoCatalogo when codigo is null or empty.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VProdutoTOPX extends ModelBase {

    private String codigoCatalogo;
    private String codigo;
    private String ean;
    private String descricao;
    private String referencia;
    private int quantidadeDePedidos;
    /**
     * A double, so item totals may be fractional, unlike the int order counts.
     */
    private double quantidadeDeItens;
    private int quantidadeTotalDePedidos;
    private double percentualDaVenda;
    private double mediaUnitariaPorPedido;
    private double precoUltimaVenda;

    public VProdutoTOPX() {

    }

    public double getPrecoUltimaVenda() {
        return this.precoUltimaVenda;
    }

    public String getCodigo() {
        return (this.codigo == null || this.codigo.isEmpty()) ? this.codigoCatalogo : this.codigo;
    }

    public String getCodigoCatalogo() {
        return this.codigoCatalogo;
    }

    public String getEan() {
        return this.ean;
    }

    public String getReferencia() {
        return this.referencia;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public int getQuantidadeDePedidos() {
        return this.quantidadeDePedidos;
    }

    public double getQuantidadeDeItens() {
        return this.quantidadeDeItens;
    }

    public int getQuantidadeTotalDePedidos() {
        return this.quantidadeTotalDePedidos;
    }

    /**
     * Returned as stored; nothing here computes it from quantidadeDePedidos and
     * quantidadeTotalDePedidos.
     */
    public double getPercentualDaVenda() {
        return this.percentualDaVenda;
    }

    public double getMediaUnitariaPorPedido() {
        return this.mediaUnitariaPorPedido;
    }
}
