/*
 * Holds one read-only row of a seller's results over a date range: team and seller identity,
 * accumulated and total targets, counts and values of orders, invoices, returns and open orders,
 * contacts, the range with its calendar, working and worked days, and the portfolio and overdue
 * amounts. Besides plain getters it derives a per-worked-day average of cpd, a total sales figure,
 * and the percentages of target reached, freight and overdue portfolio. Each ratio returns 0.0
 * when its guard fails instead of dividing, and getPercentualPlanoAtingido builds on
 * getValorTotalDasVendas.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class VResumoVendedorPorPeriodo extends ModelBase {
	private long fKEquipe;
	private String equipe;
	private long fKVendedor;
	private String codigoCatalogoVendedor;
	private String codigoVendedor;
	private String vendedor;
	private long fKUsuario;
	/**
	 * metaAcumulada, not metaTotal, is the divisor in getPercentualPlanoAtingido.
	 */
	private double metaAcumulada;
	private double metaTotal;
	private int quantidadePedidos;
	private double valorPedidos;
	private int quantidadeNotasFiscais;
	private double valorFaturado;
	private int quantidadeDevolucoes;
	private double valorDevolucoes;
	private int quantidadePedidosEmAberto;
	private double valorPedidosAbertos;
	private int quantidadeAtendimentos;
	private int quantidadeAtendimentosConcretizados;
	private int tempoTotalAtendimentos;
	private int tempoTotalAtendimentosConcretizados;
	private int clientesNovos;
	private Date dataInicial;
	private Date dataFinal;
	private int dias;
	private int diasUteis;
	private int cpd;
	private Date dataBase;
	private int diasTrabalhados;
	private double valorAtrasoCarteira;
	private double valorCarteira;
	private int cpdDevolucoes;
	private boolean vendedorAtivo;
	private boolean vendedorExcluido;
	private boolean excluido;
	private double valorProdutosFaturado;
	private double valorSTFaturado;
	private double valorIPIFaturado;
	private double valorFreteFaturado;
	private double valorProdutosDevolucoes;
	private double valorFreteDevolucoes;
	private double valorSTDevolucoes;
	private double valorIPIDevolucoes;

	public int getCpd() {
		return cpd;
	}

	public double getMediaCpd() {
		if (cpd <= 0) return 0.0;
		if (diasTrabalhados == 0) return 0.0;
		// cpd is widened to double before dividing, so 10 over 4 worked days gives 2.5 rather than
		// 2; a non-positive cpd or zero diasTrabalhados has already returned 0.0.
		return ((double) cpd) / diasTrabalhados;
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public int getDias() {
		return dias;
	}

	public int getDiasUteis() {
		return diasUteis;
	}

	public long getfKEquipe() {
		return fKEquipe;
	}

	public String getEquipe() {
		return equipe;
	}

	public long getfKVendedor() {
		return fKVendedor;
	}

	public String getCodigoCatalogoVendedor() {
		return codigoCatalogoVendedor;
	}

	public String getVendedor() {
		return vendedor;
	}

	public long getfKUsuario() {
		return fKUsuario;
	}

	public double getMetaAcumulada() {
		return metaAcumulada;
	}

	public double getMetaTotal() {
		return metaTotal;
	}

	public int getQuantidadePedidos() {
		return quantidadePedidos;
	}

	public double getValorPedidos() {
		return valorPedidos;
	}

	public int getQuantidadeNotasFiscais() {
		return quantidadeNotasFiscais;
	}

	public double getValorFaturado() {
		return valorFaturado;
	}

	public int getQuantidadeDevolucoes() {
		return quantidadeDevolucoes;
	}

	public double getValorDevolucoes() {
		return valorDevolucoes;
	}

	public int getQuantidadePedidosEmAberto() {
		return quantidadePedidosEmAberto;
	}

	public double getValorPedidosAbertos() {
		return valorPedidosAbertos;
	}

	public int getQuantidadeAtendimentos() {
		return quantidadeAtendimentos;
	}

	public int getQuantidadeAtendimentosConcretizados() {
		return quantidadeAtendimentosConcretizados;
	}

	public int getTempoTotalAtendimentos() {
		return tempoTotalAtendimentos;
	}

	public int getTempoTotalAtendimentosConcretizados() {
		return tempoTotalAtendimentosConcretizados;
	}

	public int getClientesNovos() {
		return clientesNovos;
	}

	public int getCpdDevolucoes() {
		return cpdDevolucoes;
	}

	public Date getDataBase() {
		return dataBase;
	}

	public int getDiasTrabalhados() {
		return diasTrabalhados;
	}

	public double getValorAtrasoCarteira() {
		return valorAtrasoCarteira;
	}

	public double getValorCarteira() {
		return valorCarteira;
	}

	/**
	 * Only a positive sales total over a nonzero metaAcumulada is divided; otherwise 0.0 is
	 * returned. Example: 1050 over 1000 gives 105.0.
	 */
	public double getPercentualPlanoAtingido() {

		if (getValorTotalDasVendas() > 0 && metaAcumulada != 0) return ((getValorTotalDasVendas() / metaAcumulada) * 100);

		return 0.0;
	}

	public double getValorTotalDasVendas() {
		// Billed plus open orders minus returns: 1200 + 300 - 200 gives 1300, the value set
		// against metaAcumulada.
		return valorFaturado + valorPedidosAbertos - valorDevolucoes;
	}

	public double getPercentualFrete() {

		// Runs only when valorFaturado is positive and expresses freight as a share of product
		// value: 50 of freight on 1000 of products gives 5.0.
		if (valorFaturado > 0) return ((valorFreteFaturado / valorProdutosFaturado) * 100);

		return 0.0;
	}

	public double getPercentualAtrasoCarteira() {

		// Overdue share of the portfolio: 200 overdue of 1000 gives 20.0; a zero or negative
		// portfolio returns 0.0.
		if (valorCarteira > 0) return ((valorAtrasoCarteira / valorCarteira) * 100);

		return 0.0;
	}

	public double getValorFaturadoSemFrete() {
		// Subtracts only billed freight: 1200 billed with 50 freight gives 1150; returns are not
		// taken off here.
		return valorFaturado - valorFreteFaturado;
	}

	public double getValorFreteFaturado() {
		return valorFreteFaturado;
	}

	public double getValorProdutosFaturado() {
		return valorProdutosFaturado;
	}

	public double getValorSTFaturado() {
		return valorSTFaturado;
	}

	public double getValorIPIFaturado() {
		return valorIPIFaturado;
	}

	public double getValorProdutosDevolucoes() {
		return valorProdutosDevolucoes;
	}

	public double getValorFreteDevolucoes() {
		return valorFreteDevolucoes;
	}

	public double getValorSTDevolucoes() {
		return valorSTDevolucoes;
	}

	public double getValorIPIDevolucoes() {
		return valorIPIDevolucoes;
	}
}
