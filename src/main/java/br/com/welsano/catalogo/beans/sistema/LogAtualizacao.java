/*
 * Mutable update-log line made of an int transition type, a timestamp and free text.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class LogAtualizacao extends ModelBase {

    /**
     * The transition type is a raw int, as in RegistroAtualizacaoItem, and is never checked
     * against an enum here.
     */
    private int tipoTransicao;
    private Date dataLog;
    private String log;

    public int getTipoTransicao() {
        return tipoTransicao;
    }

    public Date getDataLog() {
        return dataLog;
    }

    public String getLog() {
        return log;
    }

    public void setTipoTransicao(int tipoTransicao) {
        this.tipoTransicao = tipoTransicao;
    }

    public void setDataLog(Date dataLog) {
        this.dataLog = dataLog;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
