/*
 * Adds sync state to ModelBase for records that are sent onward: a hash, a sent flag and an
 * auto-send flag.
 */
package br.com.welsano.catalogo.beans;

import java.io.Serializable;

public class ModelBaseIntegracao extends ModelBase implements Serializable {
    protected String hash;
    /**
     * A new instance starts out unsent, so it counts as pending until setEnviado(true) is called.
     */
    protected boolean enviado=false;
    /**
     * A new instance defaults to being sent automatically, so callers must clear this flag to hold
     * a record back.
     */
    protected boolean enviarAutomatico=true;

    public boolean isEnviado() {
        return enviado;
    }

    public void setEnviado(boolean enviado) {
        this.enviado = enviado;
    }

    public boolean isEnviarAutomatico() {
        return enviarAutomatico;
    }

    public void setEnviarAutomatico(boolean enviarAutomatico) {
        this.enviarAutomatico = enviarAutomatico;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
