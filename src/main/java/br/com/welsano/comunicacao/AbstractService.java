/*
 * Base for service descriptors that fixes the call timeout at 60000 milliseconds, which is 60
 * seconds.
 */
package br.com.welsano.comunicacao;

public abstract class AbstractService implements IServiceComunicacao {

    @Override
    public int getTimeOut() {
        return 60000;
    }
}
