/*
 * Holds one line of an ERP invoice. The line is tied to its invoice, product and source order
 * line, and carries the quantity, the price and, for each tax, a percentage, a value and a
 * calculation base.
 */
package br.com.welsano.catalogo.beans;

public class NotaFiscalERPItem extends ModelBase{

    private int sequencia;
    private double quantidadeUnidadeMedida;
    private long fKPedidoERP;
    /**
     * This key, with fKPedidoERP, points back to the order line that the invoice line came from.
     */
    private long fKPedidoERPItem;
    private long fKNotaFiscal;
    private long fKProduto;
    private String cfop;
    private String cst;
    private double quantidade;
    private double valorUnitario;
    private double valorTotalItem;
    private double percentualDesconto;
    /**
     * Each percentage and value pair is stored side by side, and this class never derives one from
     * the other.
     */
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
     * The cost and current-price fields store values on the record; nothing here computes or
     * refreshes them.
     */
    private double custoReposicao;
    private double custoMedioAtual;
    private double custoAtual;
    private double precoVendaAtual;
    private double percentualComissao;
    private double valorComissao;
    /**
     * Calculation bases are stored apart from the tax values, so a value need not equal its
     * percentage times its base here.
     */
    private double valorBaseCalculoComissao;
    private double valorBaseCalculoIcms;
    private double valorBaseCalculoIpi;
    private double valorBaseCalculoST;
    private String codigoCatalogo;
}
