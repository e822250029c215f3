/*
 * Access log entry. It records the user, a view code, a timestamp, a numeric operation code, the
 * affected record id and a description, plus a hash and two send flags. Most fields can only be
 * written here. Only the hash and the two flags can be read back.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class LogAcesso extends ModelBase {

    private long fKUsuario;
    private int fKView;
    private Date dataLog;

    /**
     * The operation code is stored as a raw int with no enum check, so any value the caller passes
     * is kept.
     */
    private int enumOperacao;
    private long idRegistro;
    private String descricaoOperacao;

    private String hash;
    /**
     * Both send flags default to false here. RegistroAtualizacao starts with enviarAutomatico
     * true, and ComandoExecutado's constructor sets it to true.
     */
    private boolean enviarAutomatico;
    private boolean enviado;

    public void setfKView(int fKView) {
        this.fKView = fKView;
    }

    public void setDataLog(Date dataLog) {
        this.dataLog = dataLog;
    }

    public void setEnumOperacao(int enumOperacao) {
        this.enumOperacao = enumOperacao;
    }

    public void setDescricaoOperacao(String descricaoOperacao) {
        this.descricaoOperacao = descricaoOperacao;
    }

    public void setfKUsuario(long fKUsuario) {
        this.fKUsuario = fKUsuario;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public boolean isEnviarAutomatico() {
        return enviarAutomatico;
    }

    public void setEnviarAutomatico(boolean enviarAutomatico) {
        this.enviarAutomatico = enviarAutomatico;
    }

    public boolean isEnviado() {
        return enviado;
    }

    public void setEnviado(boolean enviado) {
        this.enviado = enviado;
    }

    public void setIdRegistro(long idRegistro) {
        this.idRegistro = idRegistro;
    }
}
