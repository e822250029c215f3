/*
 * Supplies the SOAP parameter name "transporte" to method descriptor subclasses that do not
 * override it.
 */
package br.com.welsano.comunicacao;

public abstract class AbstractMethodComunicacao implements IMethodComunicacao {

    @Override
    public String getPropertyName() {
        return "transporte";
    }
}
