/*
 * Base class for command executors. afterExecuteCommand saves a ComandoExecutado built from the
 * command, and onFail by default logs the exception with the command's enum name. Subclasses
 * supply processCommand, onSuccess and onFinishProcess.
 */
package br.com.welsano.catalogo.service.sistema.comandos.implementacoes;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.sistema.Comando;
import br.com.welsano.catalogo.beans.sistema.ComandoExecutado;
import br.com.welsano.catalogo.repositorio.sistema.RepoComandoExecutado;
import br.com.welsano.catalogo.service.sistema.comandos.IComando;

public abstract class AbstractComando implements IComando {

    private static final String KEY = "AbstractComando";
    private final RepoComandoExecutado repoComandoExecutado;

    public AbstractComando(Context context) {
        this.repoComandoExecutado = new RepoComandoExecutado(context);
    }

    public void afterExecuteCommand(Comando comando) {
        if (comando == null) return;

        final ComandoExecutado commandoExecutado = new ComandoExecutado(comando);
        repoComandoExecutado.insertOrUpdate(commandoExecutado);
    }

    @Override
    public void onFail(Comando comando, Exception e) {
        if (comando == null) return;
        // Without an enum there is no name to log, so the failure is dropped silently.
        if (comando.getComandoEnum() == null) return;

        Log.e(KEY, String.format("Erro ao executeTask o comando %s...", comando.getComandoEnum().name()), e);
    }

}
