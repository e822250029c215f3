/*
 * Ties a freight policy to one state code string, with its catalog code, read-only.
 */
package br.com.welsano.catalogo.beans;

public class PoliticaFreteXUF extends ModelBase {

	private String codigoCatalogo;
	private long fKPoliticaFrete;
	private String uf;

	public String getCodigoCatalogo() {
		return codigoCatalogo;
	}

	public long getfKPoliticaFrete() {
		return fKPoliticaFrete;
	}

	public String getUf() {
		return uf;
	}
}
