/*
 * Promotion entry for a product: promotion, item, Lamina and LaminaXProduto keys, start and end
 * dates, promotional and original values, and an active flag.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class Promocao extends ModelBase {

	private long fKPromocao;
	private long fKPromocaoItem;
	private long fKProduto;
	private long fKLamina;
	/**
	 * Dates are stored and returned as the same mutable Date references, so edits made on either
	 * side reach this object.
	 */
	private Date dataInicio;
	private Date dataFim;
	private double valorPromocao;
	private double valorOriginalPromocao;
	/**
	 * isAtiva returns this flag as it was set and does not check it against dataInicio or dataFim,
	 * so an expired promotion can still read as active.
	 */
	private boolean ativa;
	private long fKLaminaXProduto;

	public long getfKLaminaXProduto() {
		return fKLaminaXProduto;
	}

	public void setfKLaminaXProduto(long fKLaminaXProduto) {
		this.fKLaminaXProduto = fKLaminaXProduto;
	}

	public long getfKPromocao() {
		return fKPromocao;
	}

	public void setfKPromocao(long fKPromocao) {
		this.fKPromocao = fKPromocao;
	}

	public long getfKPromocaoItem() {
		return fKPromocaoItem;
	}

	public void setfKPromocaoItem(long fKPromocaoItem) {
		this.fKPromocaoItem = fKPromocaoItem;
	}

	public long getfKProduto() {
		return fKProduto;
	}

	public void setfKProduto(long fKProduto) {
		this.fKProduto = fKProduto;
	}

	public long getfKLamina() {
		return fKLamina;
	}

	public void setfKLamina(long fKLamina) {
		this.fKLamina = fKLamina;
	}

	public Date getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(Date dataInicio) {
		this.dataInicio = dataInicio;
	}

	public Date getDataFim() {
		return dataFim;
	}

	public void setDataFim(Date dataFim) {
		this.dataFim = dataFim;
	}

	public double getValorPromocao() {
		return valorPromocao;
	}

	public boolean isAtiva() {
		return ativa;
	}

	public void setAtiva(boolean ativa) {
		this.ativa = ativa;
	}
}
