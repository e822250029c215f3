/*
 * Read-only traffic record made of a flow code, a byte size and a registration date; this class
 * never sets them.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class Trafego extends ModelBase {

    private int fluxo;
    private int tamanhoBytes;
    private Date dataRegistro;

    public int getFluxo() {
        return fluxo;
    }

    public int getTamanhoBytes() {
        return tamanhoBytes;
    }

    public Date getDataRegistro() {
        return dataRegistro;
    }
}
