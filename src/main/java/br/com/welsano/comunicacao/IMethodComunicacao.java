/*
 * Describes one remote operation: its target service, operation name, SOAP action and parameter
 * name.
 */
package br.com.welsano.comunicacao;

public interface IMethodComunicacao  {

    IServiceComunicacao getServiceComunicacao();

    String getMethod();

    String getSoapAction();

    String getPropertyName();
}
