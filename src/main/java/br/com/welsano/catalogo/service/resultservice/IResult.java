/*
 * Callback contract: three no-argument hooks, one each for success, error and warning.
 */
package br.com.welsano.catalogo.service.resultservice;

public interface IResult {
	void onSuccess();
	void onError();
	void onWarning();
}
