/*
 * Holds a brand's codes, description, commission percentage and profit margin.
 */
package br.com.welsano.catalogo.beans;

public class Marca extends ModelBase {
	private String codigo;
	private String descricao;
	private double percentualComissao;
	private String codigoCatalogo;
	private double margemLucro;

}
