/*
 * Describes one product inside a campaign: campaign and product keys, product codes and
 * description, base and packaging units of measure, bonus price, quantity, sold quantity, and
 * released and available counters. The raw tipo int is mapped to TipoCampanhaXProdutoEnum on
 * demand. The class has no setters. Several fields, such as the keys, sequencia and
 * precoBonificado, have no getter here, unlike VCampanhaXProdutoList.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.TipoCampanhaXProdutoEnum;

public class VCampanhaXProduto extends ModelBase {

    private String codigoCatalogo;
    private String codigoCatalogoProduto;
    private String codigoProduto;
    private String descricaoProduto;
    private long fKCampanha;
    private long fKProduto;
    private boolean permiteSelecionarProdutosBonificados;
    private double precoBonificado;
    private double quantidade;
    private int quantidadeDisponivel;
    private int quantidadeLiberada;
    /**
     * The packaging quantity is a double while quantidadeUnidadeMedidaProduto is an int, so only
     * the packaging figure can hold a fraction such as 0.5.
     */
    private double quantidadeUnidadeMedidaEmbalagemProduto;
    private int quantidadeUnidadeMedidaProduto;
    private double quantidadeVendida;
    private int sequencia;
    private int tipo;
    private String unidadeMedidaEmbalagemProduto;
    private String unidadeMedidaProduto;

    public VCampanhaXProduto() {
    }

    public double getQuantidade() {
        return quantidade;
    }

    public double getQuantidadeVendida() {
        return quantidadeVendida;
    }

    public int getQuantidadeLiberada() {
        return quantidadeLiberada;
    }

    public int getQuantidadeDisponivel() {
        return quantidadeDisponivel;
    }

    public boolean permiteSelecionarProdutosBonificados() {
        return permiteSelecionarProdutosBonificados;
    }

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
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

    /**
     * Converts tipo through TipoCampanhaXProdutoEnum.fromKey on each call, with no cached enum.
     */
    public TipoCampanhaXProdutoEnum getTipoCampanhaXProdutoEnum() {
        return TipoCampanhaXProdutoEnum.fromKey(tipo);
    }

}
