/*
 * Freight policy record holding a catalog code and a name.
 */
package br.com.welsano.catalogo.beans;

public class PoliticaFrete extends ModelBase {

	private String codigoCatalogo;
	private String nome;
}
