/*
 * Holds one payment condition pairing a charge type with a payment form, with its instalments,
 * discount and surcharge rates, minimum value and average term. setDadosSaldoFlexDebito or
 * setDadosSaldoFlexCredito must run before the flex getters, since they supply the available term,
 * financial rate and period and the product value; both write the same shared fields, so the later
 * call replaces term, period and product value. The debit and credit getters derive an amount from
 * the gap between prazoMedio and that available term, and toString appends whichever is positive
 * to the payment description.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.utils.formatters.Formatter;

public class VTipoCobrancaXFormaPagamento extends ModelBase {
	// region Atributos

	private long fKTipoCobranca;
	private String descricaoTipoCobranca;
	private String codigoCatalogoTipoCobranca;
	private long fKFormaPagamento;
	private String descricaoFormaPagamento;
	private String codigoCatalogoFormaPagamento;
	private int tipoCondicao;
	private int numeroParcelas;
	private double percentualDesconto;
	private double percentualAcrescimo;
	private double valorMinimo;
	private double percentualFinanceiroDebito;
	private double percentualFinanceiroCredito;
	private int periodoFinanceiro;
	private int prazoMedio;
	private boolean isClienteXFormaDePagamento;
	private int prazoMedioDisponivel;
	private String codigoFormaPagamento;
	private String codigoTipoCobranca;
	private double valorProdutos;

	// endregion

	// region Metodos

	public String getDescricaoTipoCobranca() {
		return this.descricaoTipoCobranca;
	}

	public long getfKTipoCobranca() {
		return this.fKTipoCobranca;
	}

	public String getCodigoCatalogoTipoCobranca() {
		return this.codigoCatalogoTipoCobranca;
	}

	public String getDescricaoFormaPagamento() {
		return this.descricaoFormaPagamento;
	}

	public long getfKFormaPagamento() {
		return this.fKFormaPagamento;
	}

	public String getCodigoCatalogoFormaPagamento() {
		return this.codigoCatalogoFormaPagamento;
	}

	public int getTipoCondicao() {
		return tipoCondicao;
	}

	public int getNumeroParcelas() {
		return numeroParcelas;
	}

	public double getPercentualDesconto() {
		return percentualDesconto;
	}

	public double getPercentualAcrescimo() {
		return percentualAcrescimo;
	}

	public double getValorMinimo() {
		return valorMinimo;
	}

	public boolean isClienteXFormaDePagamento() {
		return this.isClienteXFormaDePagamento;
	}

	public int getPrazoMedio() {
		return this.prazoMedio;
	}

	public void setDadosSaldoFlexDebito(int prazoMedioDisponivel, double percentualFinanceiroDebito, int periodoFinanceiro, double valorProdutos) {
		this.prazoMedioDisponivel = prazoMedioDisponivel;
		this.percentualFinanceiroDebito = percentualFinanceiroDebito;
		this.periodoFinanceiro = periodoFinanceiro;
		this.valorProdutos = valorProdutos;

	}

	public void setDadosSaldoFlexCredito(int prazoMedioDisponivel, double percentualFinanceiroCredito, int periodoFinanceiro, double valorProdutos) {
		this.prazoMedioDisponivel = prazoMedioDisponivel;
		this.percentualFinanceiroCredito = percentualFinanceiroCredito;
		this.periodoFinanceiro = periodoFinanceiro;
		this.valorProdutos = valorProdutos;
	}

	public double getValorDebitoSaldoFlex() {
		if (this.prazoMedio == 0) return 0.0;
		if (this.percentualFinanceiroDebito == 0.0) return 0.0;
		if (this.periodoFinanceiro == 0) return 0.0;
		// A condition whose term is not longer than the available term owes nothing; equal terms
		// also reach 0.0 through the formula.
		if (this.prazoMedioDisponivel > this.prazoMedio) return 0.0;

		// Rate per period times the excess days, as a percent of product value: 1000 of products,
		// prazoMedio 60, 30 available, rate 2 over a period of 30 gives 30 × 2/30 / 100 × 1000 =
		// 20.
		return valorProdutos * (((this.prazoMedio - this.prazoMedioDisponivel) * (this.percentualFinanceiroDebito / this.periodoFinanceiro)) / 100);
	}

	public double getValorCreditoSaldoFlex() {
		if (this.prazoMedio == 0) return 0.0;
		if (this.percentualFinanceiroCredito == 0.0) return 0.0;
		if (this.periodoFinanceiro == 0) return 0.0;
		// Mirror of the debit case: only a condition shorter than the available term earns credit.
		if (this.prazoMedio > this.prazoMedioDisponivel) return 0.0;

		// Example: 1000 of products, 90 available, prazoMedio 60, rate 3 over a period of 30 gives
		// 30 × 3/30 / 100 × 1000 = 30.
		return valorProdutos * (((this.prazoMedioDisponivel - this.prazoMedio) * (this.percentualFinanceiroCredito / this.periodoFinanceiro)) / 100);
	}

	// endregion

	/// quando o codigo nao vem preenchido, usa o codigo do catalogo
	public String getCodigoTipoCobranca() {
		return this.codigoTipoCobranca != null && !this.codigoTipoCobranca.isEmpty()
				   ? this.codigoTipoCobranca
				   : this.codigoCatalogoTipoCobranca;
	}

	/**
	 * Like getCodigoTipoCobranca, a null or empty code falls back to codigoCatalogoFormaPagamento.
	 */
	public String getCodigoFormaPagamento() {
		return this.codigoFormaPagamento != null && !this.codigoFormaPagamento.isEmpty()
				   ? this.codigoFormaPagamento
				   : this.codigoCatalogoFormaPagamento;
	}

	public boolean isCondicaoDebitaSaldoFlexFlex() {

		// Only a strictly positive amount flags the condition; zero from any guard leaves it
		// unflagged.
		return getValorDebitoSaldoFlex() > 0;
	}

	public boolean isCondicaoCreditaSaldoFlexFlex() {

		return getValorCreditoSaldoFlex() > 0;
	}

	@Override
	public String toString() {
		// Debit is tested first; with positive rates and product value, debit needs prazoMedio
		// above the available term and credit needs it below, so at most one label applies.
		if (isCondicaoDebitaSaldoFlexFlex()) {
			return String.format("%s (R$ %s flex)",
					descricaoFormaPagamento,
					Formatter.getInstance(getValorDebitoSaldoFlex(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
		}
		else if (isCondicaoCreditaSaldoFlexFlex()) {
			return String.format("%s (+++++++R$ %s flex)",
					descricaoFormaPagamento,
					Formatter.getInstance(getValorCreditoSaldoFlex(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
		}
		// With neither amount positive, including before either setter runs, only the description
		// is shown.
		return String.format("%s", descricaoFormaPagamento);
	}
}
