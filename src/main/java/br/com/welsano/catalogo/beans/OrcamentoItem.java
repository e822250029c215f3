/*
 * Holds one Orcamento item: quantities, prices, discounts, two groups of base, percentage and
 * value figures (St and Ipi), price-table links and a loaded Produto. Every value is stored
 * exactly as set, and no setter recalculates another field. getValorTotalProdutos is the only
 * derived figure. priorizarUnidadesOuEmbalagens is kept as an int, written through its enum and
 * read either raw or as an enum.
 */
package br.com.welsano.catalogo.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the class's members changes the JVM-derived value
 * and breaks deserialization of earlier serialized items.
 */
public class OrcamentoItem extends ModelBase implements Serializable {

    private long fKOrcamento;
    private int sequencia;
    private long fKProduto;
    private String codigoCatalogoProduto;
    /**
     * quantidadeTotal is stored on its own. Nothing here multiplies quantidadeDeEmbalagens by
     * quantidadeDaEmbalagem, so keeping these three consistent is up to the caller.
     */
    private double quantidadeDeEmbalagens;
    private double quantidadeDaEmbalagem;
    private double quantidadeTotal;
    private double valorUnitario;
    private double valorAcrescimo;
    /**
     * descontoUnitario, descontoTotal and percentualDesconto are independent stored values;
     * changing one never adjusts the others.
     */
    private double descontoUnitario;
    private double descontoTotal;
    private double percentualDesconto;
    private long fKLaminaXProduto;
    private double precoOriginal;
    /**
     * The St base, percentage and value are only stored here, never computed from each other. The
     * Ipi group below works the same way.
     */
    private double baseCalculoSt;
    private double percentualSt;
    private double valorSt;
    private double baseCalculoIpi;
    private double percentualIpi;
    private double valorIpi;
    private Produto produtoO;
    /**
     * Price-table codes and keys come in String and long pairs, each set separately, with no check
     * that they match.
     */
    private String codigoCatalogoTabelaPreco;
    private long fKTabelaPreco;
    private String codigoCatalogoTabelaPrecoItem;
    private long fKTabelaPrecoItem;
    private String observacoes;
    private int priorizarUnidadesOuEmbalagens;
    private double valorTotalConsumidor;
    /**
     * A plain stored amount; getValorTotalProdutos does not use it.
     */
    private double descontoFlex;

    public double getPrecoOriginal() {
        return precoOriginal;
    }

    public void setPrecoOriginal(double precoOriginal) {
        this.precoOriginal = precoOriginal;
    }

    public long getfKOrcamento() {
        return fKOrcamento;
    }

    public void setfKOrcamento(long fKOrcamento) {
        this.fKOrcamento = fKOrcamento;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    public long getfKProduto() {
        return fKProduto;
    }

    public void setfKProduto(long fKProduto) {
        this.fKProduto = fKProduto;
    }

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    public void setCodigoCatalogoProduto(String codigoCatalogoProduto) {
        this.codigoCatalogoProduto = codigoCatalogoProduto;
    }

    public double getQuantidadeTotal() {
        return quantidadeTotal;
    }

    public void setQuantidadeTotal(double quantidadeTotal) {
        this.quantidadeTotal = quantidadeTotal;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public double getValorAcrescimo() {
        return valorAcrescimo;
    }

    public void setValorAcrescimo(double valorAcrescimo) {
        this.valorAcrescimo = valorAcrescimo;
    }

    public double getDescontoUnitario() {
        return descontoUnitario;
    }

    public void setDescontoUnitario(double descontoUnitario) {
        this.descontoUnitario = descontoUnitario;
    }

    public double getDescontoTotal() {
        return descontoTotal;
    }

    public void setDescontoTotal(double descontoTotal) {
        this.descontoTotal = descontoTotal;
    }

    public double getPercentualDesconto() {
        return percentualDesconto;
    }

    public void setPercentualDesconto(double percentualDesconto) {
        this.percentualDesconto = percentualDesconto;
    }

    public void setfKLaminaXProduto(long fKLaminaXProduto) {
        this.fKLaminaXProduto = fKLaminaXProduto;
    }

    public double getBaseCalculoSt() {
        return baseCalculoSt;
    }

    public void setBaseCalculoSt(double baseCalculoSt) {
        this.baseCalculoSt = baseCalculoSt;
    }

    public double getPercentualSt() {
        return percentualSt;
    }

    public void setPercentualSt(double percentualSt) {
        this.percentualSt = percentualSt;
    }

    public double getValorSt() {
        return valorSt;
    }

    public void setValorSt(double valorSt) {
        this.valorSt = valorSt;
    }

    public double getBaseCalculoIpi() {
        return baseCalculoIpi;
    }

    public void setBaseCalculoIpi(double baseCalculoIpi) {
        this.baseCalculoIpi = baseCalculoIpi;
    }

    public double getPercentualIpi() {
        return percentualIpi;
    }

    public void setPercentualIpi(double percentualIpi) {
        this.percentualIpi = percentualIpi;
    }

    public double getValorIpi() {
        return valorIpi;
    }

    public void setValorIpi(double valorIpi) {
        this.valorIpi = valorIpi;
    }

    public Produto getProdutoO() {
        return produtoO;
    }

    public void setProdutoO(Produto produtoO) {
        this.produtoO = produtoO;
    }

    public void setQuantidadeDeEmbalagens(double quantidadeDeEmbalagens) {
        this.quantidadeDeEmbalagens = quantidadeDeEmbalagens;
    }

    public void setQuantidadeDaEmbalagem(double quantidadeDaEmbalagem) {
        this.quantidadeDaEmbalagem = quantidadeDaEmbalagem;
    }

    public double getQuantidadeDeEmbalagens() {
        return quantidadeDeEmbalagens;
    }

    public double getQuantidadeDaEmbalagem() {
        return quantidadeDaEmbalagem;
    }

    public long getfKLaminaXProduto() {
        return fKLaminaXProduto;
    }

    public String getCodigoCatalogoTabelaPreco() {
        return codigoCatalogoTabelaPreco;
    }

    public void setCodigoCatalogoTabelaPreco(String codigoCatalogoTabelaPreco) {
        this.codigoCatalogoTabelaPreco = codigoCatalogoTabelaPreco;
    }

    public String getCodigoCatalogoTabelaPrecoItem() {
        return codigoCatalogoTabelaPrecoItem;
    }

    public void setCodigoCatalogoTabelaPrecoItem(String codigoCatalogoTabelaPrecoItem) {
        this.codigoCatalogoTabelaPrecoItem = codigoCatalogoTabelaPrecoItem;
    }

    public long getfKTabelaPreco() {
        return fKTabelaPreco;
    }

    public void setfKTabelaPreco(long fKTabelaPreco) {
        this.fKTabelaPreco = fKTabelaPreco;
    }

    public long getfKTabelaPrecoItem() {
        return fKTabelaPrecoItem;
    }

    public void setfKTabelaPrecoItem(long fKTabelaPrecoItem) {
        this.fKTabelaPrecoItem = fKTabelaPrecoItem;
    }

    public double getValorTotalProdutos() {
        // Uses only quantidadeTotal and valorUnitario, with no discount, acréscimo, St or Ipi. For
        // example, 12 × 2.5 gives 30.0. Double arithmetic can leave binary rounding, as in 3 × 0.1
        // = 0.30000000000000004, so round before displaying or comparing.
        return this.quantidadeTotal * this.valorUnitario;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public void setPriorizarUnidadesOuEmbalagens(PrioridadeUnidadesOuEmbalagensEnum puoee) {
        // puoee must not be null, because calling getValor() on null throws NullPointerException.
        // Only the enum's int value is kept.
        this.priorizarUnidadesOuEmbalagens = puoee.getValor();
    }

    public PrioridadeUnidadesOuEmbalagensEnum getPriorizarUnidadesOuEmbalagensEnum() {
        // Converts on every call. Before the setter runs, fromKey receives 0.
        return PrioridadeUnidadesOuEmbalagensEnum.fromKey(priorizarUnidadesOuEmbalagens);
    }

    public int getPriorizarUnidadesOuEmbalagens() {
        return priorizarUnidadesOuEmbalagens;
    }

    public double getValorTotalConsumidor() {
        return valorTotalConsumidor;
    }

    public void setValorTotalConsumidor(double valorTotalConsumidor) {
        this.valorTotalConsumidor = valorTotalConsumidor;
    }

    public double getDescontoFlex() {
        return descontoFlex;
    }

    public void setDescontoFlex(double descontoFlex) {
        this.descontoFlex = descontoFlex;
    }
}
