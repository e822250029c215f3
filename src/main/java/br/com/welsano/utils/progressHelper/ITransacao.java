package br.com.welsano.utils.progressHelper;

/**
 * O trabalho de uma TransacaoTask: executeTask roda fora da thread da tela; depois, na thread da
 * tela, executeOnSuccess se ele terminou, ou executeOnError com a exceção que ele lançou.
 */
public interface ITransacao {

    /**
     * Any Exception reaches executeOnError; an Error is not caught by TransacaoTask.
     */
    void executeTask() throws Exception;

    void executeOnSuccess();

    void executeOnError(Throwable throwable);
}
