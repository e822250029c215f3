/*
 * Describes one remote endpoint: its URL, call timeout in milliseconds and XML namespace.
 */
package br.com.welsano.comunicacao;

public interface IServiceComunicacao {
    
    String getUrl();

    int getTimeOut();

    String getNamespace();
}
