/*
 * Holds the applied state of one version for a transition type: the version number, how many
 * blocks and records it has, its byte size, whether it is a complete version, and the index of the
 * block applied so far. The transition type is stored as a raw int and is turned into
 * TipoTransicaoEnum only on demand, through getTipoTransicaoEnum.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.transporte.TipoTransicaoEnum;

public class VersaoRegistroAplicada extends ModelBase {

	/**
	 * Set independently of quantidadeBlocos; this class never compares the two, so any range is up
	 * to the caller.
	 */
	private int blocoAplicado;

	private int quantidadeBlocos;

	private int quantidadeRegistros;

	private int tamanhoBytes;

	private int tipoTransicao;

	private int versao;

	private boolean versaoCompleta;

	public int getTipoTransicao() {
		return tipoTransicao;
	}

	public void setTipoTransicao(int tipoTransicao) {
		this.tipoTransicao = tipoTransicao;
	}

	public int getVersao() {
		return versao;
	}

	public void setVersao(int versao) {
		this.versao = versao;
	}

	public int getQuantidadeBlocos() {
		return quantidadeBlocos;
	}

	public void setQuantidadeBlocos(int quantidadeBlocos) {
		this.quantidadeBlocos = quantidadeBlocos;
	}

	public int getBlocoAplicado() {
		return blocoAplicado;
	}

	public void setBlocoAplicado(int blocoAplicado) {
		this.blocoAplicado = blocoAplicado;
	}

	public int getQuantidadeRegistros() {
		return quantidadeRegistros;
	}

	public void setQuantidadeRegistros(int quantidadeRegistros) {
		this.quantidadeRegistros = quantidadeRegistros;
	}

	/**
	 * Converts the stored int again on every call, so the result is whatever fromKey gives for
	 * that key, including for a key with no constant.
	 */
	public TipoTransicaoEnum getTipoTransicaoEnum() {
		return TipoTransicaoEnum.fromKey(this.tipoTransicao);
	}

	public boolean isVersaoCompleta() {
		return versaoCompleta;
	}

	public void setVersaoCompleta(boolean versaoCompleta) {
		this.versaoCompleta = versaoCompleta;
	}

	public int getTamanhoBytes() {
		return tamanhoBytes;
	}

	public void setTamanhoBytes(int tamanhoBytes) {
		this.tamanhoBytes = tamanhoBytes;
	}
}
