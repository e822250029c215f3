package br.com.welsano.catalogo.beans;

import br.com.welsano.transporte.AcaoTabelaHashEnum;

/**
 * Pairs a record id with the hash-table action taken on it.
 */
public class HashBloco {
	private long idRegistro;
	private AcaoTabelaHashEnum acao;

	public long getIdRegistro() {
		return idRegistro;
	}

	public void setIdRegistro(long idRegistro) {
		this.idRegistro = idRegistro;
	}

	public AcaoTabelaHashEnum getAcao() {
		return acao;
	}

	public void setAcao(AcaoTabelaHashEnum acao) {
		this.acao = acao;
	}

	@Override
	public boolean equals(Object parObj) {
		// Equality depends only on idRegistro, so two blocks with different acao values still
		// compare equal.
		if (!(parObj instanceof HashBloco)) {
			return false;
		}
		// hashCode is derived from idRegistro, so equal blocks land in the same hash bucket of a
		// HashSet or HashMap.
		HashBloco outroBloco = (HashBloco) parObj;
		return this.idRegistro == (outroBloco.idRegistro);
	}

	@Override
	public int hashCode() {
		return (int) (idRegistro ^ (idRegistro >>> 32));
	}

	public String toString() {
		// Throws NullPointerException when acao has not been set.
		return "Id: " + this.idRegistro + " - " + this.acao.name();
	}

}
