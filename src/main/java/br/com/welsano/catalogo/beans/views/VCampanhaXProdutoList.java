/*
 * Describes one product row of a campaign and is the element type of the product lists held by
 * VCampanha, VCampanhaDisponivel, VCampanhaPorProduto and VCampanhaPorProdutoDistinto. It carries
 * the same product, unit and quantity fields as VCampanhaXProduto but lacks the bonus-selection
 * permission and the released and available counters. Every field except tipo has a plain getter,
 * and tipo is exposed only as TipoCampanhaXProdutoEnum. No field has a setter.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.TipoCampanhaXProdutoEnum;

public class VCampanhaXProdutoList extends ModelBase {

    private String codigoCatalogo;
    private String codigoCatalogoProduto;
    private String codigoProduto;
    private String descricaoProduto;
    /**
     * The campaign and product keys are primitive longs, so an unset key reads as 0. Their getters
     * keep the lower-case f spelling, getfKCampanha and getfKProduto.
     */
    private long fKCampanha;
    private long fKProduto;
    private double precoBonificado;
    private double quantidade;
    private double quantidadeUnidadeMedidaEmbalagemProduto;
    private int quantidadeUnidadeMedidaProduto;
    private double quantidadeVendida;
    private int sequencia;
    private int tipo;
    private String unidadeMedidaEmbalagemProduto;
    private String unidadeMedidaProduto;

    public VCampanhaXProdutoList() {
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public long getfKCampanha() {
        return fKCampanha;
    }

    public long getfKProduto() {
        return fKProduto;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public int getSequencia() {
        return sequencia;
    }

    public TipoCampanhaXProdutoEnum getTipoCampanhaXProdutoEnum() {
        return TipoCampanhaXProdutoEnum.fromKey(tipo);
    }

    public double getQuantidade() {
        return quantidade;
    }

    public double getPrecoBonificado() {
        return precoBonificado;
    }

    public double getQuantidadeVendida() {
        return quantidadeVendida;
    }

    public String getUnidadeMedidaProduto() {
        return unidadeMedidaProduto;
    }

    public int getQuantidadeUnidadeMedidaProduto() {
        return quantidadeUnidadeMedidaProduto;
    }

    public String getUnidadeMedidaEmbalagemProduto() {
        return unidadeMedidaEmbalagemProduto;
    }

    public double getQuantidadeUnidadeMedidaEmbalagemProduto() {
        return quantidadeUnidadeMedidaEmbalagemProduto;
    }
}
