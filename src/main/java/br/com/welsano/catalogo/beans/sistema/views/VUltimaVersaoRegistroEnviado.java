/*
 * Read-only view of the last sent batch for a transition type: its generation date, hash, first
 * and last record ids, record count and send flag. equals needs the same runtime class and
 * compares only tipoTransicao, and hashCode returns that same key. A HashSet therefore keeps at
 * most one instance per type.
 */
package br.com.welsano.catalogo.beans.sistema.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class VUltimaVersaoRegistroEnviado extends ModelBase {

	private Date dataGeracao;

	private boolean enviado;

	private String hash;

	private long idRegistroFinal;

	private long idRegistroInicial;

	private int quantidadeRegistros;

	private int tipoTransicao;

	public int getTipoTransicao() {
		return tipoTransicao;
	}

	public String getHash() {
		return hash;
	}

	public Date getDataGeracao() {
		return dataGeracao;
	}

	public long getIdRegistroInicial() {
		return idRegistroInicial;
	}

	public long getIdRegistroFinal() {
		return idRegistroFinal;
	}

	public int getQuantidadeRegistros() {
		return quantidadeRegistros;
	}

	public boolean isEnviado() {
		return enviado;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final VUltimaVersaoRegistroEnviado enviado = (VUltimaVersaoRegistroEnviado) o;

		return tipoTransicao == enviado.tipoTransicao;
	}

	/**
	 * Returns the key that equals compares, so equal objects always share a hash code.
	 */
	@Override
	public int hashCode() {
		return tipoTransicao;
	}
}
