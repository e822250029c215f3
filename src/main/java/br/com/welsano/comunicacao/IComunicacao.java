/*
 * Transport contract: send the call a method descriptor describes, with or without a byte payload,
 * and return the response bytes.
 */
package br.com.welsano.comunicacao;

import java.io.IOException;

public interface IComunicacao {

    public byte[] sendRequest(IMethodComunicacao xMethodComunicacao) throws IOException;

    public byte[] sendRequest(byte[] request, IMethodComunicacao xMethodComunicacao) throws IOException;
}
