/*
 * Callbacks a command executor implements: processCommand runs first, then the others.
 */
package br.com.welsano.catalogo.service.sistema.comandos;

import br.com.welsano.catalogo.beans.sistema.Comando;

public interface IComando {

    boolean processCommand(Comando comando);

    void onFinishProcess(Comando comando);

    void onSuccess(Comando comando);

    void onFail(Comando comando, Exception e);

}
