/*
 * Downloads commands from the web service into the local repository and runs the ones listed by
 * findAllWereNotExecuted. executarComandosPendentes reloads each listed entry as a full Comando by
 * id and passes it to executeCommand. That method builds the executor through ComandoFactory and
 * calls processCommand, then afterExecuteCommand, onSuccess and onFinishProcess.
 * buscarComandosNoServidor only stores what it downloads; stored commands run on a later call to
 * executarComandosPendentes.
 */
package br.com.welsano.catalogo.service.sistema.comandos;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.sistema.Comando;
import br.com.welsano.catalogo.beans.sistema.views.VComando;
import br.com.welsano.catalogo.repositorio.sistema.RepoComando;
import br.com.welsano.catalogo.repositorio.sistema.RepoComandoExecutado;
import br.com.welsano.catalogo.repositorio.sistema.views.RepoVComando;
import br.com.welsano.catalogo.service.sistema.comandos.implementacoes.AbstractComando;
import br.com.welsano.comunicacao.WebService;

import java.util.List;

public class ComandoService {

    private static final String KEY = "ComandoService";
    final RepoComando repoComando;
    final RepoComandoExecutado repoComandoExecucao;
    final RepoVComando repoVComando;
    final ComandoFactory comandoFactory;

    public ComandoService(Context context) {
        this.repoComando = new RepoComando(context);
        this.repoComandoExecucao = new RepoComandoExecutado(context);
        this.repoVComando = new RepoVComando(context);
        this.comandoFactory = new ComandoFactory(context);
    }

    public void executarComandosPendentes() {

        List<VComando> comandoList = repoVComando.findAllWereNotExecuted();
        if ((comandoList == null) || (comandoList.isEmpty())) return;

        for (VComando vComando : comandoList) {
            // The view entry supplies only the id; the full Comando comes from RepoComando, and a
            // missing row is skipped.
            Comando comando = repoComando.findByPrimaryKey(vComando.getId());
            if (comando == null) continue;

            executeCommand(comando);
        }

    }

    /**
     * Returns false when there is no executor or processCommand returns false; in both cases no
     * ComandoExecutado is written here. Returns true otherwise, including after onFail.
     * executarComandosPendentes ignores the result.
     */
    private boolean executeCommand(Comando comando) {
        if (comando == null) return true;

        final AbstractComando executor = comandoFactory.getInstance(comando.getComandoEnum());
        if (executor == null) {
            try {
                Log.d(KEY,
                        String.format("Comando nao implementado para o tipo %s", comando.getfKComandoTipo()));
            } catch (Exception ignored) {
            }

            return false;
        }

        try {
            // The execution record is written only after processCommand returns true. An exception
            // from any later step goes to onFail, by which time the record may already be saved.
            if (!executor.processCommand(comando)) return false;
            executor.afterExecuteCommand(comando);
            executor.onSuccess(comando);
            executor.onFinishProcess(comando);
        } catch (Exception e) {
            try {
                executor.onFail(comando, e);
            } catch (Exception e1) {
                Log.e(KEY, "Exception no onFail", e);
            }
        }
        return true;
    }


    public void buscarComandosNoServidor() {
        final WebService webService = WebService.getInstance();
        try {
            // A null list leaves the repository unchanged; any exception is logged and not
            // rethrown.
            List<Comando> comandos = webService.downloadComandosPendentes();
            if (comandos != null) {
                repoComando.insertOrUpdate(comandos);
            }
        } catch (Exception e) {
            Log.e(KEY, "Erro ao efetuar downloado dos comandos no servidor!", e);
        }
    }


}
