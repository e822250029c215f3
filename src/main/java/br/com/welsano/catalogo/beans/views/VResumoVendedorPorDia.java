/*
 * Holds one read-only row of a seller's results for a single calendar day: the date split into
 * parts, working-day and holiday flags, team and seller identity, the daily target, and counts and
 * values of orders, invoices, returns, open orders and customer contacts. Most getters return a
 * stored field, but a few derive figures: the net billed value subtracts returns, the prospected
 * value adds open orders to that net, and the target percentage divides the prospected value by
 * metaDiaria. getCodigoVendedor falls back to the catalogue code, and possuiMovimentacao tells
 * whether the day counts as active.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class VResumoVendedorPorDia extends ModelBase {
	/**
	 * The key here is a String, unlike the long id of VResumoVendaProduto.
	 */
	private String id;
	private Date data;
	private int diaSemana;
	private int dia;
	private int mes;
	private int ano;
	private boolean diaUtil;
	private boolean feriado;
	private String descricaoFeriado;
	private long fKEquipe;
	private String equipe;
	private long fKVendedor;
	private String codigoCatalogoVendedor;
	private String codigoVendedor;
	private String vendedor;
	private long fKUsuario;
	private double metaDiaria;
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
	private boolean equipeExcluida;
	private boolean vendedorExcluido;
	private boolean vendedorAtivo;
	private boolean excluido;
	private double valorProdutosFaturado;
	private double valorFreteFaturado;
	private double valorSTFaturado;
	private double valorIPIFaturado;
	private double valorProdutosDevolucoes;
	private double valorFreteDevolucoes;
	private double valorSTDevolucoes;
	private double valorIPIDevolucoes;

	@Override
	public boolean isExcluido() {
		return excluido;
	}

	public Date getData() {
		return data;
	}

	public int getDiaSemana() {
		return diaSemana;
	}

	public int getDia() {
		return dia;
	}

	public int getMes() {
		return mes;
	}

	public int getAno() {
		return ano;
	}

	public boolean isDiaUtil() {
		return diaUtil;
	}

	public boolean isFeriado() {
		return feriado;
	}

	public String getDescricaoFeriado() {
		return descricaoFeriado;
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

	public String getCodigoVendedor() {
		// A null or empty codigoVendedor yields codigoCatalogoVendedor instead, so the result can
		// still be null when both are unset.
		return codigoVendedor != null && !codigoVendedor.isEmpty() ? codigoVendedor : codigoCatalogoVendedor;
	}

	public String getVendedor() {
		return vendedor;
	}

	public long getfKUsuario() {
		return fKUsuario;
	}

	public double getMetaDiaria() {
		return metaDiaria;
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

	public double getValorFaturadoLiquido() {
		// Returns are subtracted from billing: 1200 billed with 200 returned gives 1000; the
		// result goes negative when returns exceed billing on that day.
		return valorFaturado - valorDevolucoes;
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

	public double getValorVendaProspectada() {
		// Open orders plus the net billed value: 300 open, 1200 billed and 200 returned give 1300;
		// getPercentualMetaProspectadaDia repeats this same sum.
		return valorPedidosAbertos + getValorFaturadoLiquido();
	}

	public double getPercentualMetaProspectadaDia() {
		// A zero total or a zero metaDiaria short-circuits to 0.0.
		// Example: 1050 over a target of 1000 gives 105.0.
		if (valorPedidosAbertos + getValorFaturadoLiquido() == 0 || metaDiaria == 0) return 0.0;
		return ((valorPedidosAbertos + getValorFaturadoLiquido()) / metaDiaria) * 100;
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

	public double getTempoMedioAtendimentos() {
		// Either a zero total time or a zero count of contacts returns 0.0, so a day with no
		// contacts never divides by zero.
		if (tempoTotalAtendimentos == 0) return 0.0;
		if (quantidadeAtendimentos == 0) return 0.0;
		return tempoTotalAtendimentos / quantidadeAtendimentos;
	}

	public int getTempoTotalAtendimentosConcretizados() {
		return tempoTotalAtendimentosConcretizados;
	}

	public int getClientesNovos() {
		return clientesNovos;
	}

	public boolean isEquipeExcluida() {
		return equipeExcluida;
	}

	public boolean isVendedorAtivo() {
		return vendedorAtivo;
	}

	public boolean isVendedorExcluido() {
		return vendedorExcluido;
	}

	public boolean possuiMovimentacao() {
		// True on every working day even with no sales, and on other days only when billing,
		// orders or returns are positive; open orders alone do not count, so a holiday with only
		// valorPedidosAbertos returns false.
		return diaUtil
				|| valorFaturado > 0
				|| valorPedidos > 0
				|| valorDevolucoes > 0;
	}

	public double getValorProdutosFaturado() {
		return valorProdutosFaturado;
	}

	public double getValorFreteFaturado() {
		return valorFreteFaturado;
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
