/*
 * Describes a contact kind with a type code, description, validation regex, input mask, optional
 * icon and flags for required entry and for asking on the device.
 */
package br.com.welsano.catalogo.beans;

import android.graphics.Bitmap;

import br.com.welsano.utils.IOHelper;

public class TipoContato extends ModelBase {

    private int tipo;
    private String descricao;
    private String regex;
    private String mascara;
    private byte[] icone;
    private boolean preenchimentoObrigatorio;
    private boolean solicitarNoDispositivo;

    /**
     * Returns null when no icon bytes are stored; otherwise IOHelper builds the Bitmap on every
     * call, with no caching here.
     */
    public Bitmap getIconBitMap() {
        return (icone != null) ? IOHelper.getBitMap(this.icone) : null;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getRegex() {
        return regex;
    }

    public int getTipo() {
        return tipo;
    }

    public String getMascara() {
        return mascara;
    }

    public byte[] getIcone() {
        return icone;
    }

    public boolean isPreenchimentoObrigatorio() {
        return preenchimentoObrigatorio;
    }

    public boolean isSolicitarNoDispositivo() {
        return solicitarNoDispositivo;
    }
}
