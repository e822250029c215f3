/*
 * Read-only holder for one item of a nota fiscal. It links the item by numeric keys to the nota
 * fiscal, the ERP order, the ERP order item and the product, and carries product identifiers plus
 * the item's quantities, prices, discounts, surcharges, taxes, freight and commission values.
 * State is only read through getters. Only getCodigoProduto has logic of its own: it picks between
 * two code fields.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VNotaFiscalERPItem extends ModelBase {

    /**
     * The four keys are primitive longs, so a key that was never assigned reads as 0 rather than
     * null.
     */
    private long fKNotaFiscal;
    private long fKPedidoErp;
    private long fKPedidoERPItem;
    private long fKProduto;
    /**
     * codigoCatalogoProduto is returned by getCodigoProduto in place of codigoProduto when
     * codigoProduto is null or empty.
     */
    private String codigoCatalogoProduto;
    private String codigoProduto;
    private String ean;
    private String descricaoProduto;
    private String referenciaProduto;
    private String unidadeMedida;
    /**
     * quantidadeUnidadeMedida is an int here, while VOrcamentoItem holds its field of the same
     * name as a double.
     */
    private int quantidadeUnidadeMedida;
    private int sequencia;
    private double quantidade;
    private double valorUnitario;
    private double valorDesconto;
    private double percentualDesconto;
    private double percentualAcrescimo;
    private double valorAcrescimo;
    private double valorProdutos;
    private double valorBrutoProdutos;
    private double valorTotal;
    private double valorICMS;
    private double valorIPI;
    private double precoVendaOriginal;
    private double valorFrete;
    private double percentualComissao;
    private double valorComissao;
    private double valorST;
    /**
     * codigoCatalogo plays no part in the fallback of getCodigoProduto, which uses
     * codigoCatalogoProduto instead.
     */
    private String codigoCatalogo;

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    /**
     * A null or empty codigoProduto yields codigoCatalogoProduto. For example, codigoProduto ""
     * with codigoCatalogoProduto "A1" returns "A1", while codigoProduto "P9" returns "P9". If both
     * are null, null is returned.
     */
    public String getCodigoProduto() {
        return this.codigoProduto == null || this.codigoProduto.isEmpty() ? this.codigoCatalogoProduto : this.codigoProduto;
    }

    public long getfKNotaFiscal() {
        return fKNotaFiscal;
    }

    public long getfKPedidoErp() {
        return fKPedidoErp;
    }

    public long getfKPedidoERPItem() {
        return fKPedidoERPItem;
    }

    public long getfKProduto() {
        return fKProduto;
    }

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    public String getEan() {
        return ean;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public String getReferenciaProduto() {
        return referenciaProduto;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public int getQuantidadeUnidadeMedida() {
        return quantidadeUnidadeMedida;
    }

    public int getSequencia() {
        return sequencia;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    public double getValorDesconto() {
        return valorDesconto;
    }

    public double getPercentualDesconto() {
        return percentualDesconto;
    }

    public double getPercentualAcrescimo() {
        return percentualAcrescimo;
    }

    public double getValorAcrescimo() {
        return valorAcrescimo;
    }

    public double getValorProdutos() {
        return valorProdutos;
    }

    public double getValorBrutoProdutos() {
        return valorBrutoProdutos;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public double getValorICMS() {
        return valorICMS;
    }

    public double getValorIPI() {
        return valorIPI;
    }

    public double getPrecoVendaOriginal() {
        return precoVendaOriginal;
    }

    public double getValorFrete() {
        return valorFrete;
    }

    public double getValorST() {
        return valorST;
    }

    public double getPercentualComissao() {
        return percentualComissao;
    }

    public double getValorComissao() {
        return valorComissao;
    }
}
