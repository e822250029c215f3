/*
 * Read-only holder for one stored version item: its binary payload, record count, sequence number,
 * version and latest version, transition type, availability date, and company and panel-user keys.
 * No public method here sets any field. Unlike the sibling beans, it holds tipoTransicao as the
 * enum itself rather than as an int key.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.transporte.TipoTransicaoEnum;

import java.util.Date;

public class VersaoRegistroItem extends ModelBase {

	private byte[] binario;

	private Date dataDisponibilizacao;

	private long fKEmpresa;

	private long fKUsuarioPainel;

	private int quantidadeRegistros;

	private int sequencia;

	/**
	 * Stored apart from binario, and nothing here checks it against binario.length.
	 */
	private int tamanhoBinario;

	private TipoTransicaoEnum tipoTransicao;

	private int ultimaVersao;

	private int versao;

	private boolean versaoCompleta;

	public long getfKEmpresa() {
		return fKEmpresa;
	}

	public long getfKUsuarioPainel() {
		return fKUsuarioPainel;
	}

	public TipoTransicaoEnum getTipoTransicao() {
		return tipoTransicao;
	}

	public int getVersao() {
		return versao;
	}

	public int getSequencia() {
		return sequencia;
	}

	/**
	 * Returns the array held by this object, so changes a caller makes to it are visible here.
	 */
	public byte[] getBinario() {
		return binario;
	}

	public int getTamanhoBinario() {
		return tamanhoBinario;
	}

	public int getQuantidadeRegistros() {
		return quantidadeRegistros;
	}

	public boolean isVersaoCompleta() {
		return versaoCompleta;
	}

	public int getUltimaVersao() {
		return ultimaVersao;
	}

	public Date getDataDisponibilizacao() {
		return dataDisponibilizacao;
	}
}
