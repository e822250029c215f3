/*
 * Holds one line of an ERP order with both its order values and its invoiced values, read only
 * through getters. Line totals for discount, surcharge, ST and IPI become per-unit figures by
 * dividing by the quantity, except when the quantity is 1 or less, where the total is used whole.
 * Getters that serve both stages pick the invoiced figure when valorTotalFaturado is positive and
 * the order figure otherwise. Code getters fall back to the catalog code when the ERP code is null
 * or empty.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VPedidoERPItem extends ModelBase {

    private long fkPedidoErp;

    private long fkProduto;

    private int sequencia;

    private double quantidade;

    private double valorUnitario;

    private double precoVendaOriginal;

    private double precoVendaAtual;

    private double percentualAcrescimo;

    private double valorAcrescimo;

    private double percentualDesconto;

    private double valorDesconto;

    private double valorFrete;

    private double valorIPI;

    private double valorST;

    private double valorTotalBruto;

    private double valorTotalLiquido;

    private double percentualComissaoPedido;

    private double valorBaseCalculoComissao;

    private double valorComissaoPedido;

    private double quantidadeFaturado;

    private double valorUnitarioFaturado;

    private double valorTotalFaturado;

    private double valorDescontoFaturado;

    private double percentualDescontoFaturado;

    private double valorAcrescimoFaturado;

    private double valorProdutosFaturado;

    private double valorBrutoProdutosFaturado;

    private double valorICMSFaturado;

    private double valorIPIFaturado;

    private double valorFreteFaturado;

    private double valorSTFaturado;

    private double percentualComissaoFaturado;

    private double valorComissaoFaturado;

    private String codigoCatalogo;

    private String codigoCatalogoProduto;

    private String ean;

    private String descricaoProduto;

    private String referenciaProduto;

    private String unidadeMedida;

    private int quantidadeUnidadeMedida;

    private String codigoProduto;

    private boolean cancelado;


    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    /**
     * Reads the same field as getFkPedidoErp below; both names return fkPedidoErp.
     */
    public long geFKPedidoErp() {
        return fkPedidoErp;
    }

    public int getSequencia() {
        return sequencia;
    }

    public double getQuantidade() {
        return quantidade;
    }

    /**
     * Example: a valorUnitario of 10, a surcharge of 4 and a discount of 6 on a quantity of 2 give
     * 10 + 2 - 3 = 9.
     */
    public double getValorUnitarioSemImpostos() {
        return valorUnitario + this.getValorAcrescimoUnitario() - this.getValorDescontoUnitario();
    }
    
    /**
     * A non-positive discount yields 0. A quantity of 1 or less returns the whole discount, and
     * that includes 0 or a fraction such as 0.5, which keeps the division away from zero. With a
     * quantity of 0.5 and a discount of 4 the result is 4, not 8.
     */
    public double getValorDescontoUnitario() {
        if (valorDesconto <= 0)
            return 0;
        return quantidade <= 1 ? valorDesconto : valorDesconto / quantidade;
    }

    /**
     * Follows the same sign and quantity rules as getValorDescontoUnitario, applied to
     * valorAcrescimo.
     */
    public double getValorAcrescimoUnitario() {
        if (valorAcrescimo <= 0)
            return 0;
        return quantidade <= 1 ? valorAcrescimo : valorAcrescimo / quantidade;
    }
    
    /**
     * Example: a unit value without taxes of 9, an ST of 2 and an IPI of 4 on a quantity of 2 give
     * 9 + 3 = 12.
     */
    public double getValorUnitarioComImpostos() {
        // Spreads line-level ST, IPI, surcharge and discount over the quantity, with the same
        // quantity rule as the discount and surcharge unit figures.
        return this.getValorUnitarioSemImpostos() + (quantidade <= 1 ? valorST + valorIPI : (valorST + valorIPI) / quantidade);
    }
    
    public double getValorTotalBruto() {
        return valorTotalBruto;
    }

    /**
     * Adds freight as well as IPI and ST, while getValorTotalLiquidoComIpiSt leaves freight out.
     */
    public double getValorTotalLiquidoComFreteEImpostos() {
        return valorTotalLiquido + valorFrete + valorIPI + valorST;
    }

    public double getValorTotalLiquidoSemFreteEImpostos() {
        return valorTotalLiquido;
    }

    /**
     * With a positive valorTotalFaturado the invoiced percentage is returned, even if it is 0;
     * otherwise the order percentage is returned.
     */
    public double getPercentualDesconto() {
        return valorTotalFaturado > 0 ? percentualDescontoFaturado : percentualDesconto;
    }

    public double getValorDesconto() {
        return valorDesconto;
    }

    public double getPercentualAcrescimo() {
        return percentualAcrescimo;
    }

    public double getValorAcrescimo() {
        return valorAcrescimo;
    }

    public double getValorFrete() {
        return valorFrete;
    }

    public double getValorBaseCalculoComissao() {
        return valorBaseCalculoComissao;
    }

    public double getPercentualComissaoPedido() {
        return percentualComissaoPedido;
    }

    public double getValorComissaoPedido() {
        return valorComissaoPedido;
    }

    public double getPrecoVendaOriginal() {
        return precoVendaOriginal;
    }

    public long getFKProduto() {
        return fkProduto;
    }

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    public String getCodigoProduto() {
        return codigoProduto == null || codigoProduto.isEmpty() ? codigoCatalogoProduto : codigoProduto;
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

    public double getValorIpiSt() {
        return valorST + valorIPI;
    }

    public double getValorUnitarioIpiSt() {
        // Divides without the quantity check used by the unit discount methods. A quantity of 0
        // therefore gives Infinity or NaN, and a quantity of 0.5 doubles the taxes.
        return (valorIPI + valorST) / quantidade;
    }

    public double getQuantidadeFaturado() {
        return quantidadeFaturado;
    }

    public double getValorProdutosFaturado() {
        return valorProdutosFaturado;
    }

    public double getValorBrutoProdutosFaturado() {
        return valorBrutoProdutosFaturado;
    }

    public double getValorTotalFaturado() {
        return valorTotalFaturado;
    }

    public double getValorICMSFaturado() {
        return valorICMSFaturado;
    }

    public double getValorIPIFaturado() {
        return valorIPIFaturado;
    }

    public double getValorSTFaturado() {
        return valorSTFaturado;
    }

    public double getPercentualComissaoFaturado() {
        return percentualComissaoFaturado;
    }

    public double getValorComissaoFaturado() {
        return valorComissaoFaturado;
    }

    /**
     * Both commission getters switch on valorTotalFaturado, not on the commission fields. An
     * invoiced line whose invoiced commission is zero therefore returns 0 rather than the order
     * commission.
     */
    public double getPercentualComissao() {
        return valorTotalFaturado > 0 ? percentualComissaoFaturado : percentualComissaoPedido;
    }
    
    public double getValorComissao() {
        return valorTotalFaturado > 0 ? valorComissaoFaturado : valorComissaoPedido ;
    }

    public double getValorIPI() {
        return valorIPI;
    }

    public double getValorST() {
        return valorST;
    }

    public double getValorTotalLiquidoComIpiSt() {
        return valorTotalLiquido + valorIPI + valorST;
    }

    public double getValorFreteFaturado() {
        return valorFreteFaturado;
    }

    public long getFkPedidoErp() {
        return fkPedidoErp;
    }

    public long getFkProduto() {
        return fkProduto;
    }

    /**
     * Invoiced counterpart of getValorUnitarioSemImpostos, built from the invoiced unit value with
     * quantidadeFaturado as the divisor. Subtracting before adding does not change the result.
     */
    public double getValorUnitarioFaturadoSemImpostos() {
        return valorUnitarioFaturado - this.getValorDescontoUnitarioFaturado() + this.getValorAcrescimoUnitarioFaturado();
    }

    public double getValorDescontoUnitarioFaturado() {
        if (valorDescontoFaturado <= 0)
            return 0;
        return quantidadeFaturado <= 1 ? valorDescontoFaturado : valorDescontoFaturado / quantidadeFaturado;
    }

    public double getValorAcrescimoUnitarioFaturado() {
        if (valorAcrescimoFaturado <= 0)
            return 0;
        return quantidadeFaturado <= 1 ? valorAcrescimoFaturado : valorAcrescimoFaturado / quantidadeFaturado;
    }

    public double getPercentualDescontoFaturado() {
        return percentualDescontoFaturado;
    }

    public boolean cancelado() {
        return cancelado;
    }
}
