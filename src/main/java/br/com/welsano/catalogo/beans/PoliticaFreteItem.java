/*
 * One entry of a freight policy: its type code, a start and end value, proportional, percentage,
 * fixed and minimum amounts, and a default flag, all exposed through getters only.
 */
package br.com.welsano.catalogo.beans;

public class PoliticaFreteItem extends ModelBase {

	private String codigoCatalogo;
	private long fKPoliticaFrete;
	private int tipo;
	private double valorInicial;
	private double valorFinal;
	private double valorProporcional;
	private double valorPercentual;
	private double valorFixo;
	private double valorMinimo;
	private boolean politicaPadrao;

	/**
	 * Converts the stored int tipo through TipoFreteItemEnum.fromKey on every call, so tipo
	 * remains the only stored form.
	 */
	public TipoFreteItemEnum getTipoFreteItemEnum() {
		return TipoFreteItemEnum.fromKey(tipo);
	}

	public String getCodigoCatalogo() {
		return codigoCatalogo;
	}

	public long getfKPoliticaFrete() {
		return fKPoliticaFrete;
	}

	public int getTipo() {
		return tipo;
	}

	public double getValorInicial() {
		return valorInicial;
	}

	public double getValorFinal() {
		return valorFinal;
	}

	public double getValorProporcional() {
		return valorProporcional;
	}

	public double getValorPercentual() {
		return valorPercentual;
	}

	public double getValorFixo() {
		return valorFixo;
	}

	public double getValorMinimo() {
		return valorMinimo;
	}

	public boolean isPoliticaPadrao() {
		return politicaPadrao;
	}
}
