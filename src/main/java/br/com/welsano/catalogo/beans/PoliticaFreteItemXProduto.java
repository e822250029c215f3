/*
 * Links a freight policy entry to one product by key.
 */
package br.com.welsano.catalogo.beans;

public class PoliticaFreteItemXProduto extends ModelBase {

	private String codigoCatalogo;
	private long fKPoliticaFreteItem;
	private long fKProduto;
}
