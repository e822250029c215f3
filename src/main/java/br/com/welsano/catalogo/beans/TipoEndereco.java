/*
 * An address kind whose icon bytes are turned into a Bitmap on request, or null when absent.
 */
package br.com.welsano.catalogo.beans;

import android.graphics.Bitmap;

import br.com.welsano.utils.IOHelper;

public class TipoEndereco extends ModelBase {

    private String descricao;
    private byte[] icone;

    public Bitmap getIconBitMap() {
        return (icone != null) ? IOHelper.getBitMap(this.icone) : null;
    }
}
