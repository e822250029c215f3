/*
 * Ties a freight policy to one client by key, with its catalog code, exposed through getters only.
 */
package br.com.welsano.catalogo.beans;

public class PoliticaFreteXCliente extends ModelBase {

	private String codigoCatalogo;
	private long fKPoliticaFrete;
	private long fKCliente;

	public String getCodigoCatalogo() {
		return codigoCatalogo;
	}

	public long getfKPoliticaFrete() {
		return fKPoliticaFrete;
	}

	public long getfKCliente() {
		return fKCliente;
	}
}
