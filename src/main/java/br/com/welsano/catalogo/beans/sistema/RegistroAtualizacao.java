/*
 * Header of one data update, holding a date, a hash and two send flags.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class RegistroAtualizacao extends ModelBase {

    private Date dataAtualizacao;
    /**
     * The field initializers start each update as unsent and flagged for automatic sending, the
     * same state ComandoExecutado's constructor sets.
     */
    private boolean enviado = false;
    private boolean enviarAutomatico = true;
    private String hash;

    public Date getDataAtualizacao() {
        return dataAtualizacao;
    }

    public void setDataAtualizacao(Date dataAtualizacao) {
        this.dataAtualizacao = dataAtualizacao;
    }

    public void setEnviado(boolean enviado) {
        this.enviado = enviado;
    }

    public void setEnviarAutomatico(boolean enviarAutomatico) {
        this.enviarAutomatico = enviarAutomatico;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
