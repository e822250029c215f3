/*
 * Read-only holder for a command aimed at a device. It carries keys to the command type, device
 * and user, user display fields, an IMEI, a command date and a raw byte payload. getComandoEnum
 * turns the stored type key into a ComandoEnum constant.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class Comando extends ModelBase {

    private long fKComandoTipo;
    private long fKDispositivo;
    private long fKUsuario;

    private String nomeUsuario;
    private String loginUsuario;
    private String imei;

    private Date dataComando;
    private byte[] transporte;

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

    public byte[] getTransporte() {
        return transporte;
    }

    /**
     * Narrows the long key to int before the lookup, so a code outside int range wraps around. A
     * code with no matching constant yields null, so callers must check for null.
     */
    public ComandoEnum getComandoEnum() {
        return ComandoEnum.fromKey((int)fKComandoTipo);
    }
}
