/*
 * Links a freight policy entry to a product group by key.
 */
package br.com.welsano.catalogo.beans;

public class PoliticaFreteItemXGrupo extends ModelBase {

	private String codigoCatalogo;
	private long fKPoliticaFreteItem;
	private long fKGrupo;
}
