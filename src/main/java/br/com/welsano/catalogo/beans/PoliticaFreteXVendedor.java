/*
 * Ties a freight policy to one seller by key, with its catalog code, exposed through getters only.
 */
package br.com.welsano.catalogo.beans;

public class PoliticaFreteXVendedor extends ModelBase {

	private String codigoCatalogo;
	private long fKPoliticaFrete;
	private long fKVendedor;

	public String getCodigoCatalogo() {
		return codigoCatalogo;
	}

	public long getfKPoliticaFrete() {
		return fKPoliticaFrete;
	}

	public long getfKVendedor() {
		return fKVendedor;
	}
}
