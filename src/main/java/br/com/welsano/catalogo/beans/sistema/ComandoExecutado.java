/*
 * Turns a Comando into an execution record. The record is stamped with the current time, set to
 * pending and flagged for automatic sending, and given a unique hash. setEnviado later marks it as
 * sent.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.utils.Hash;

import java.util.Calendar;
import java.util.Date;

/**
 * Informa quais comandos foram executados e quais devem ser enviados automaticamente
 */
public class ComandoExecutado extends ModelBase {

    private long fKComando;
    private long fKDispositivo;
    private long fKUsuario;

    private Date dataExecucao;
    private boolean enviarAutomatico;
    private boolean enviado;
    private String hash;

    public ComandoExecutado() {

    }

    public ComandoExecutado(Comando comando) {
        setComandoExecutado(comando);
    }

    /**
     * A null command returns at once and leaves every field at its default, the same as the
     * no-argument constructor.
     */
    private void setComandoExecutado(Comando comando) {
        if (comando == null)
            return;

        // The command's id serves both as this record's own id and as fKComando.
        this.id = comando.getId();
        this.fKComando = comando.getId();
        this.fKDispositivo = comando.getfKDispositivo();
        this.fKUsuario = comando.getfKUsuario();
        this.dataExecucao = Calendar.getInstance().getTime();
        this.enviarAutomatico = true;
        this.enviado = false;
        // Each call generates a fresh hash keyed to the DD_ComandosExecucoes transition type.
        this.hash = Hash.generateUniqueMD5(TipoTransicaoEnum.DD_ComandosExecucoes);
    }

    public void setEnviado(boolean enviado) {
        this.enviado = enviado;
    }
}
