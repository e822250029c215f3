/*
 * Product record with codes, EAN, group, subgroup, brand and NCM keys, descriptions, an active
 * flag, several sale prices, an IPI flag, unit and packaging measures, a price conversion factor
 * and a fractional-sale flag. Each accessor reads or writes a single field; nothing here converts
 * between units or prices.
 */
package br.com.welsano.catalogo.beans;

public class Produto extends ModelBase {

	private String codigo;
	private String codigoCatalogo;
	private String ean;
	private long fKGrupo;
	private long fKSubGrupo;
	private long fKMarca;
	private long fKNcm;
	private String descricao;
	private String referencia;
	private boolean ativo;
	private double precoVenda;
	private double precoVendaDiferido;
	private double precoVendaBonificacao;
	private boolean calculaIPI;
	private String unidadeMedida;
	/**
	 * Units per measure is an int, while the packaging quantity below is a double, so only the
	 * packaging amount can hold a fraction.
	 */
	private int quantidaDeUnidaDeMedida;
	private String unidaDeMedidaEmbalagem;
	private double quantidadeUnidadeMedidaEmbalagem;
	private double fatorConversaoPrecoVenda;
	private String descricaoDetalhada;
	private boolean permiteVendaFracionada;

	public String getCodigo() {
		return codigo;
	}

	public String getCodigoCatalogo() {
		return codigoCatalogo;
	}

	public String getEan() {
		return ean;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getReferencia() {
		return referencia;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public int getQuantidaDeUnidaDeMedida() {
		return quantidaDeUnidaDeMedida;
	}

	public String getUnidaDeMedidaEmbalagem() {
		return unidaDeMedidaEmbalagem;
	}

	public double getQuantidadeUnidadeMedidaEmbalagem() {
		return quantidadeUnidadeMedidaEmbalagem;
	}

	public String getDescricaoDetalhada() {
		return descricaoDetalhada;
	}

	/**
	 * The boolean getters ativo(), calculaIPI() and permiteVendaFracionada() are named after the
	 * field alone, with no is or get prefix.
	 */
	public boolean ativo() {
		return ativo;
	}

	public boolean calculaIPI() {
		return calculaIPI;
	}

	public void setfKNcm(long fKNcm) {
		this.fKNcm = fKNcm;
	}

	public void setCalculaIPI(boolean calculaIPI) {
		this.calculaIPI = calculaIPI;
	}

	public boolean permiteVendaFracionada() {
		return permiteVendaFracionada;
	}

	public void setPermiteVendaFracionada(boolean permiteVendaFracionada) {
		this.permiteVendaFracionada = permiteVendaFracionada;
	}

	public double getFatorConversaoPrecoVenda() {
		return fatorConversaoPrecoVenda;
	}
}
