/*
 * Carries one order line: its order key and position, the product key and catalog code, quantity,
 * unit and total prices, discounts and surcharges, ST and IPI bases, rates and amounts,
 * price-table links, packaging counts and notes. Most accessors read or write a single field.
 * setPrecoVendaOriginal and setValorTotal each write their argument to two fields, and
 * setPriorizarUnidadesOuEmbalagensEnum stores an enum as its int code.
 */
package br.com.welsano.catalogo.beans;

import java.io.Serializable;

/**
 * The class is Serializable and produtoO is not transient, so writing an item that holds a Produto
 * works only if Produto can itself be serialized.
 */
public class PedidoItem extends ModelBase implements Serializable {

	private long fKPedido;
	// ordem em que os itens vão aparecer no pedido
	private int sequencia;
	private long fKProduto;
	private String codigoCatalogoProduto;
	/**
	 * Quantities are doubles, so fractional amounts fit; nothing here checks their sign or range.
	 */
	private double quantidade;
	private double valorUnitario;
	private double valorDesconto;
	private double valorAcrescimo;
	private double precoVendaOriginal;
	private double valorTotalBruto;
	private double descontoUnitario;
	private double descontoTotal;
	private double percentualDesconto;
	private double valorUnitarioLiquido;
	private double valorTotal;
	/**
	 * The columns that vPedidos and vPedidosItens read for the item total and the gross unit
	 * price; setValorTotal and setPrecoVendaOriginal fill them.
	 */
	private double valorTotalLiquido;
	private double valorUnitarioBruto;
	/**
	 * Product object kept alongside fKProduto; setProdutoO and setFKProduto are independent, so
	 * setting one leaves the other unchanged.
	 */
	private Produto produtoO;
	/**
	 * ST and IPI bases, rates and amounts are stored as given; nothing here checks that an amount
	 * equals its base times its rate.
	 */
	private double baseCalculoSt;
	private double percentualSt;
	private double valorSt;
	private double baseCalculoIpi;
	private double percentualIpi;
	private double valorIpi;
	private String codigoCatalogoTabelaPreco;
	private String codigoCatalogoTabelaPrecoItem;
	private long fKTabelaPreco;
	private long fKTabelaPrecoItem;
	private double quantidadeDeEmbalagens;
	private double quantidadeDaEmbalagem;
	private String observacoes;
	/**
	 * Int code that this class writes only through setPriorizarUnidadesOuEmbalagensEnum: 0 for
	 * Embalagens, 1 for Unidades. A new item holds 0 until that setter runs.
	 */
	private int priorizarUnidadesOuEmbalagens;
	private double valorTotalConsumidor;
	private double descontoFlex;

	public long getFKPedido() {
		return fKPedido;
	}

	public void setFKPedido(long fKPedido) {
		this.fKPedido = fKPedido;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	/**
	 * The getter is spelled getFkProduto while the setter is setFKProduto, so code that pairs
	 * accessors by name must use each exact spelling.
	 */
	public long getFkProduto() {
		return fKProduto;
	}

	public void setFKProduto(long fKProduto) {
		this.fKProduto = fKProduto;
	}

	public String getCodigoCatalogoProduto() {
		return codigoCatalogoProduto;
	}

	public void setCodigoCatalogoProduto(String codigoCatalogoProduto) {
		this.codigoCatalogoProduto = codigoCatalogoProduto;
	}

	public double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(double quantidade) {
		this.quantidade = quantidade;
	}

	public double getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(double valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public double getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(double valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public double getValorAcrescimo() {
		return valorAcrescimo;
	}

	public void setValorAcrescimo(double valorAcrescimo) {
		this.valorAcrescimo = valorAcrescimo;
	}

	/**
	 * Writes the argument to both precoVendaOriginal and valorUnitarioBruto, so
	 * setPrecoVendaOriginal(12.5) leaves both at 12.5. No other member writes valorUnitarioBruto,
	 * so it keeps the last price passed here.
	 */
	public void setPrecoVendaOriginal(double precoVendaOriginal) {
		this.precoVendaOriginal = precoVendaOriginal;
		this.valorUnitarioBruto = precoVendaOriginal;
	}

	public double getValorTotalBruto() {
		return valorTotalBruto;
	}

	public void setValorTotalBruto(double valorTotalBruto) {
		this.valorTotalBruto = valorTotalBruto;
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

	public double getValorUnitarioLiquido() {
		return valorUnitarioLiquido;
	}

	public void setValorUnitarioLiquido(double valorUnitarioLiquido) {
		this.valorUnitarioLiquido = valorUnitarioLiquido;
	}

	public double getValorTotal() {
		return valorTotal;
	}

	/**
	 * Writes the same argument to valorTotal and valorTotalLiquido, so setValorTotal(100.0) makes
	 * both 100.0. A later call overwrites both again, and no member sets valorTotalLiquido on its
	 * own.
	 */
	public void setValorTotal(double valorTotal) {
		this.valorTotal = valorTotal;
		this.valorTotalLiquido = valorTotal;
	}

	public Produto getProdutoO() {
		return produtoO;
	}

	public void setProdutoO(Produto produtoO) {
		this.produtoO = produtoO;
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

	public void setCodigoCatalogoTabelaPreco(String codigoCatalogoTabelaPreco) {
		this.codigoCatalogoTabelaPreco = codigoCatalogoTabelaPreco;
	}

	public void setCodigoCatalogoTabelaPrecoItem(String codigoCatalogoTabelaPrecoItem) {
		this.codigoCatalogoTabelaPrecoItem = codigoCatalogoTabelaPrecoItem;
	}

	public void setfKTabelaPreco(long fKTabelaPreco) {
		this.fKTabelaPreco = fKTabelaPreco;
	}

	public void setfKTabelaPrecoItem(long fKTabelaPrecoItem) {
		this.fKTabelaPrecoItem = fKTabelaPrecoItem;
	}

	public void setQuantidadeDeEmbalagens(double quantidadeDeEmbalagens) {
		this.quantidadeDeEmbalagens = quantidadeDeEmbalagens;
	}

	public void setQuantidadeDaEmbalagem(double quantidadeDaEmbalagem) {
		this.quantidadeDaEmbalagem = quantidadeDaEmbalagem;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * Stores the enum's int code rather than the enum: Unidades becomes 1 and Embalagens becomes
	 * 0. A null argument throws NullPointerException at getValor.
	 */
	public void setPriorizarUnidadesOuEmbalagensEnum(PrioridadeUnidadesOuEmbalagensEnum puoee) {
		this.priorizarUnidadesOuEmbalagens = puoee.getValor();
	}

	public double getPrecoVendaOriginal() {
		return precoVendaOriginal;
	}

	public double getValorTotalConsumidor() {
		return valorTotalConsumidor;
	}

	public void setValorTotalConsumidor(double valorTotalConsumidor) {
		this.valorTotalConsumidor = valorTotalConsumidor;
	}

	public void setDescontoFlex(double descontoFlex) {
		this.descontoFlex = descontoFlex;
	}

	public double getDescontoFlex() {
		return descontoFlex;
	}
}
