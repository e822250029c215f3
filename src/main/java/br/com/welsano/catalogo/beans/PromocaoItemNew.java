/*
 * Promotion item record: codes, product and promotion keys, and promotional and original values.
 */
package br.com.welsano.catalogo.beans;

public class PromocaoItemNew extends ModelBase {

	private String codigo;
	private String codigoCatalogo;
	private long fKProduto;
	private double valorPromocao;
	private double valorOriginal;
	private long fKPromocao;

}
