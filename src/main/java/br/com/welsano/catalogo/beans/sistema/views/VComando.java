/*
 * Read-only view of a command for a device: the command type key, the device and user keys, the
 * user's name and login, the IMEI, when the command was issued and executed, and whether it ran.
 */
package br.com.welsano.catalogo.beans.sistema.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.sistema.ComandoEnum;

import java.util.Date;

public class VComando extends ModelBase {

	private Date dataComando;

	private Date dataExecucao;

	private boolean executado;

	private long fKComandoTipo;

	private long fKDispositivo;

	private long fKUsuario;

	private String imei;

	private String loginUsuario;

	private String nomeUsuario;

	public long getfKComandoTipo() {
		return fKComandoTipo;
	}

	public long getfKDispositivo() {
		return fKDispositivo;
	}

	public long getfKUsuario() {
		return fKUsuario;
	}

	public String getNomeUsuario() {
		return nomeUsuario;
	}

	public String getLoginUsuario() {
		return loginUsuario;
	}

	public String getImei() {
		return imei;
	}

	public Date getDataComando() {
		return dataComando;
	}

	/**
	 * Narrows the long key to int before the lookup, so a key outside the int range wraps around:
	 * for example 4294967297 becomes 1.
	 */
	public ComandoEnum getComandoEnum() {
		return ComandoEnum.fromKey((int) this.fKComandoTipo);
	}

	public Date getDataExecucao() {
		return dataExecucao;
	}

	public boolean isExecutado() {
		return executado;
	}
}
