/*
 * Holds a group's code, description and catalogue code, exposed through getters only.
 */
package br.com.welsano.catalogo.beans;

public class Grupo extends ModelBase {
	private String codigo;
	private String descricao;
	private String codigoCatalogo;
	
	public String getCodigo() {
		return codigo;
	}
	public String getDescricao() {
		return descricao;
	}
	public String getCodigoCatalogo() {
		return codigoCatalogo;
	}
}
