/*
 * Records one generated batch of records for a transition type: its generation date, first and
 * last record ids, record count, hash and whether it was sent. The type can be set from an int or
 * from TipoTransicaoEnum through its getValor key, and is always held as the int. equals and
 * hashCode look only at tipoTransicao. In a HashSet, or as HashMap keys, two batches of the same
 * type therefore collapse into one, whatever their ids, date or send status.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.transporte.TipoTransicaoEnum;

import java.util.Date;

public class VersaoRegistroEnviado extends ModelBase {

	private Date dataGeracao;

	private boolean enviado;

	private boolean enviarAutomatico;

	private String hash;

	private long idRegistroFinal;

	private long idRegistroInicial;

	private int quantidadeRegistros;

	private int tipoTransicao;

	public VersaoRegistroEnviado() {
		super();
	}

	/**
	 * Stores the enum's numeric key rather than the enum, and dereferences tte, so passing null
	 * throws NullPointerException.
	 */
	public VersaoRegistroEnviado(TipoTransicaoEnum tte) {
		tipoTransicao = tte.getValor();
	}

	public int getTipoTransicao() {
		return tipoTransicao;
	}

	public TipoTransicaoEnum getTipoTransicaoEnum() {
		return TipoTransicaoEnum.fromKey(tipoTransicao);
	}

	public void setTipoTransicao(int tipoTransicao) {
		this.tipoTransicao = tipoTransicao;
	}

	public void setTipoTransicao(TipoTransicaoEnum tte) {
		tipoTransicao = tte.getValor();
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public Date getDataGeracao() {
		return dataGeracao;
	}

	public void setDataGeracao(Date dataGeracao) {
		this.dataGeracao = dataGeracao;
	}

	public long getIdRegistroInicial() {
		return idRegistroInicial;
	}

	public void setIdRegistroInicial(long idRegistroInicial) {
		this.idRegistroInicial = idRegistroInicial;
	}

	public long getIdRegistroFinal() {
		return idRegistroFinal;
	}

	public void setIdRegistroFinal(long idRegistroFinal) {
		this.idRegistroFinal = idRegistroFinal;
	}

	public int getQuantidadeRegistros() {
		return quantidadeRegistros;
	}

	public void setQuantidadeRegistros(int quantidadeRegistros) {
		this.quantidadeRegistros = quantidadeRegistros;
	}

	public boolean isEnviado() {
		return enviado;
	}

	public void setEnviado(boolean enviado) {
		this.enviado = enviado;
	}

	/**
	 * Requires exactly the same runtime class, so an instance of a subclass never equals one of
	 * this class, even when both have the same type.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final VersaoRegistroEnviado enviado = (VersaoRegistroEnviado) o;

		return tipoTransicao == enviado.tipoTransicao;

	}

	/**
	 * Returns the type key itself, which keeps it consistent with equals comparing only that
	 * field.
	 */
	@Override
	public int hashCode() {
		return tipoTransicao;
	}

	/**
	 * Joins the date, type key and id range with hyphens. A null dataGeracao prints as "null", for
	 * example "null-2-10-25".
	 */
	@Override
	public String toString() {
		return String.format("%s-%s-%s-%s", dataGeracao, tipoTransicao, idRegistroInicial, idRegistroFinal);
	}
}
