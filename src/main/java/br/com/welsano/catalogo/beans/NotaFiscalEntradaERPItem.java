/*
 * Holds one line of an incoming invoice, tied to its invoice and product, with the quantity,
 * price, discounts, surcharges, freight and, for each tax, a percentage, a value and a base.
 */
package br.com.welsano.catalogo.beans;

public class NotaFiscalEntradaERPItem extends ModelBase {
    private int sequencia;
    private double quantidadeUnidadeMedida;

    /**
     * The only header link is fKNotaFiscal; no key points to an order line.
     */
    private long fKNotaFiscal;
    private long fKProduto;
    private String cfop;
    private String cst;

    private double quantidade;
    private double valorUnitario;
    private double valorTotalItem;
    /**
     * Percentages and values are separate fields that nothing here recalculates, so each pair must
     * be set consistently by whatever fills them.
     */
    private double percentualDesconto;
    private double valorDesconto;
    private double percentualAcrescimo;
    private double valorAcrescimo;
    private double valorFrete;
    private double percentualST;
    private double valorST;
    private double percentualIpi;
    private double valorIpi;
    private double percentualIcms;
    private double valorIcms;
    private double percentualIss;
    private double valorIss;
    private double percentualInss;
    private double valorInss;
    /**
     * The cost fields record values stored with the line, and unlike the sales-side item there is
     * no current sale price.
     */
    private double custoReposicao;
    private double custoMedioAtual;
    private double custoAtual;
    private double percentualComissao;
    private double valorComissao;
    private double valorBaseCalculoComissao;
    private double valorBaseCalculoIcms;
    private double valorBaseCalculoIpi;
    private double valorBaseCalculoST;
    private String codigoCatalogo;
}
