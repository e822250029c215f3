/*
 * Links a freight policy entry to a product subgroup by key.
 */
package br.com.welsano.catalogo.beans;

public class PoliticaFreteItemXSubGrupo extends ModelBase {

	private String codigoCatalogo;
	private long fKPoliticaFreteItem;
	private long fKSubGrupo;
}
