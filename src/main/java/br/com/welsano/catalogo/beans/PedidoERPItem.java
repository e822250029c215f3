/*
 * Holds one item line of a PedidoERP: sequence, quantity, prices, discount and surcharge, per-tax
 * base, rate and amount fields, freight, commission, cost figures, a cancel flag and a catalog
 * code. Only setters are defined, each storing its argument unchanged, and no field is computed
 * from another.
 */
package br.com.welsano.catalogo.beans;

/**
 * The fields group into percentual and valor pairs. Icms, Ipi, ST and Comissao each add a
 * valorBaseCalculo field to form a triple, while Iss, Inss, Desconto and Acrescimo have only the
 * pair.
 */
public class PedidoERPItem extends ModelBase {

    private long fKPedidoErp;
    private long fKProduto;
    /**
     * Holds the value given to setSequencia; nothing here enforces uniqueness or order across the
     * items of one order.
     */
    private int sequencia;
    private double quantidade;
    private double valorUnitario;
    /**
     * Stored as given: with quantidade 2 and valorUnitario 5.0, valorTotal stays 0.0 until
     * setValorTotal is called.
     */
    private double valorTotal;
    private double percentualDesconto;
    private double valorDesconto;
    private double percentualAcrescimo;
    private double valorAcrescimo;
    private double valorBaseCalculoIcms;
    private double percentualIcms;
    private double valorIcms;
    private double valorBaseCalculoIpi;
    private double percentualIpi;
    private double valorIpi;
    private double valorBaseCalculoST;
    private double percentualST;
    private double valorST;
    private double percentualIss;
    private double valorIss;
    private double percentualInss;
    private double valorInss;
    private double valorFrete;
    private double valorBaseCalculoComissao;
    private double percentualComissao;
    private double valorComissao;
    private double precoVendaOriginal;
    private double custoAtual;
    private double custoMedio;
    private double outrasDespesas;
    private double custoSemIcms;
    private boolean cancelado;
    private String codigoCatalogo;

    /**
     * Leaves every number at 0, cancelado false and codigoCatalogo null until the setters run.
     */
    public PedidoERPItem() {
    }

    public void setCodigoCatalogo(String codigoCatalogo) {
        this.codigoCatalogo = codigoCatalogo;
    }

    public void setfKPedidoErp(long fKPedidoErp) {
        this.fKPedidoErp = fKPedidoErp;
    }

    public void setfKProduto(long fKProduto) {
        this.fKProduto = fKProduto;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public void setQuantidade(double quantidade) {
        this.quantidade = quantidade;
    }

    public void setValorUnitario(double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public void setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
    }

    /**
     * Rate and amount are separate fields, so setting percentualDesconto to 10 does not change
     * valorDesconto.
     */
    public void setPercentualDesconto(double percentualDesconto) {
        this.percentualDesconto = percentualDesconto;
    }

    public void setValorDesconto(double valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public void setPercentualAcrescimo(double percentualAcrescimo) {
        this.percentualAcrescimo = percentualAcrescimo;
    }

    public void setValorAcrescimo(double valorAcrescimo) {
        this.valorAcrescimo = valorAcrescimo;
    }

    /**
     * Not linked to setPercentualIcms or setValorIcms: after setting base 100 and rate 18,
     * valorIcms keeps whatever was last stored rather than becoming 18.
     */
    public void setValorBaseCalculoIcms(double valorBaseCalculoIcms) {
        this.valorBaseCalculoIcms = valorBaseCalculoIcms;
    }

    public void setPercentualIcms(double percentualIcms) {
        this.percentualIcms = percentualIcms;
    }

    public void setValorIcms(double valorIcms) {
        this.valorIcms = valorIcms;
    }

    public void setValorBaseCalculoIpi(double valorBaseCalculoIpi) {
        this.valorBaseCalculoIpi = valorBaseCalculoIpi;
    }

    public void setPercentualIpi(double percentualIpi) {
        this.percentualIpi = percentualIpi;
    }

    public void setValorIpi(double valorIpi) {
        this.valorIpi = valorIpi;
    }

    public void setValorBaseCalculoST(double valorBaseCalculoST) {
        this.valorBaseCalculoST = valorBaseCalculoST;
    }

    public void setPercentualST(double percentualST) {
        this.percentualST = percentualST;
    }

    public void setValorST(double valorST) {
        this.valorST = valorST;
    }

    public void setPercentualIss(double percentualIss) {
        this.percentualIss = percentualIss;
    }

    public void setValorIss(double valorIss) {
        this.valorIss = valorIss;
    }

    public void setPercentualInss(double percentualInss) {
        this.percentualInss = percentualInss;
    }

    public void setValorInss(double valorInss) {
        this.valorInss = valorInss;
    }

    public void setValorFrete(double valorFrete) {
        this.valorFrete = valorFrete;
    }

    public void setValorBaseCalculoComissao(double valorBaseCalculoComissao) {
        this.valorBaseCalculoComissao = valorBaseCalculoComissao;
    }

    public void setPercentualComissao(double percentualComissao) {
        this.percentualComissao = percentualComissao;
    }

    public void setValorComissao(double valorComissao) {
        this.valorComissao = valorComissao;
    }

    /**
     * Kept beside valorUnitario with no comparison, so any difference between the two is left to
     * callers.
     */
    public void setPrecoVendaOriginal(double precoVendaOriginal) {
        this.precoVendaOriginal = precoVendaOriginal;
    }

    public void setCustoAtual(double custoAtual) {
        this.custoAtual = custoAtual;
    }

    public void setCustoMedio(double custoMedio) {
        this.custoMedio = custoMedio;
    }

    public void setOutrasDespesas(double outrasDespesas) {
        this.outrasDespesas = outrasDespesas;
    }

    public void setCustoSemIcms(double custoSemIcms) {
        this.custoSemIcms = custoSemIcms;
    }

    /**
     * Marks only this item; the parent PedidoERP has its own separate cancelado field.
     */
    public void setCancelado(boolean cancelado) {
        this.cancelado = cancelado;
    }

}
