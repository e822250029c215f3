/*
 * Tracks the last applied version for each transition type. In the keyed constructors, the type
 * key also becomes the inherited id. equals and hashCode use only tipoTransicao, so hashed
 * collections keep one instance per type.
 */
package br.com.welsano.catalogo.beans.sistema.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.transporte.TipoTransicaoEnum;

public class VUltimaVersaoRegistroAplicada extends ModelBase {

	private int versaoAplicada;

	private int tipoTransicao;

	public VUltimaVersaoRegistroAplicada() {
		super();
	}

	/**
	 * Also copies the type key into the inherited id, so id and tipoTransicao start out equal. A
	 * later setTipoTransicao call changes only tipoTransicao.
	 */
	public VUltimaVersaoRegistroAplicada(int tipoTransicao) {
		super();
		this.id = tipoTransicao;
		this.tipoTransicao = tipoTransicao;
	}

	public VUltimaVersaoRegistroAplicada(TipoTransicaoEnum tte) {
		super();
		this.id = tte.getValor();
		this.tipoTransicao = tte.getValor();
	}

	public void setTipoTransicao(int tipoTransicao) {
		this.tipoTransicao = tipoTransicao;
	}

	public int getTipoTransicao() {
		return tipoTransicao;
	}

	public int getVersaoAplicada() {
		return versaoAplicada;
	}

	public TipoTransicaoEnum getTipoTransicaoEnum() {
		return TipoTransicaoEnum.fromKey(this.tipoTransicao);
	}

	/**
	 * Uses instanceof rather than an exact class check, so subclass instances can be equal too;
	 * VersaoRegistroEnviado.equals, by contrast, demands the same class.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (!(o instanceof VUltimaVersaoRegistroAplicada))
			return false;
		return tipoTransicao == ((VUltimaVersaoRegistroAplicada) o).tipoTransicao;
	}

	@Override
	public int hashCode() {
		return this.tipoTransicao;
	}

	/**
	 * With versaoAplicada 5, the output ends in " - Versao: 5". It relies on fromKey returning a
	 * constant so that name() can be called.
	 */
	@Override
	public String toString() {
		return String.format("%s - Versao: %s", TipoTransicaoEnum.fromKey(this.tipoTransicao).name(), this.versaoAplicada);
	}
}
