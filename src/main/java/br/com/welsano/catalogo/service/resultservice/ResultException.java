/*
 * Unchecked error thrown when a Message cannot be built from its code or constant.
 */
package br.com.welsano.catalogo.service.resultservice;

public class ResultException extends java.lang.ExceptionInInitializerError {

	public ResultException() {
		super();
	}

	public ResultException(String msg) {
		super(msg);
	}

	public ResultException(Throwable thrown) {
		super(thrown);
	}

}
