/*
 * Ties a freight policy to one carrier by key, with its catalog code, exposed through getters
 * only.
 */
package br.com.welsano.catalogo.beans;

public class PoliticaFreteXTransportadora extends ModelBase {

	private String codigoCatalogo;
	private long fKPoliticaFrete;
	private long fKTransportadora;

	public String getCodigoCatalogo() {
		return codigoCatalogo;
	}

	public long getfKPoliticaFrete() {
		return fKPoliticaFrete;
	}

	public long getfKTransportadora() {
		return fKTransportadora;
	}
}
