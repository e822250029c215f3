/*
 * Holds a reason record with a description, notes and an integer type.
 */
package br.com.welsano.catalogo.beans;

public class Motivo extends ModelBase {
	private String descricao;
	private String observacoes;
	private int tipo;

	public Motivo(){
		
	}
	/**
	 * Builds an unsaved entry with id 0, empty notes and type 0, such as a placeholder option
	 * labelled by the description.
	 */
	public Motivo(String descricao){
		this.id=0;
		this.descricao=descricao;
		this.observacoes="";
		this.tipo=0;
	}
	public String getDescricao() {
		return descricao;
	}
	public String getObservacoes() {
		return observacoes;
	}
	public int getTipo() {
		return tipo;
	}
	/**
	 * Returns an empty string instead of null, so a list display never shows "null".
	 */
	public String toString() {
		if (descricao==null) return "";
		else return descricao;
	}
}
