/*
 * Links a page to a seller, to the seller's code and to a team.
 */
package br.com.welsano.catalogo.beans;

public class LaminaXVendedor extends ModelBase {
	private long fKLamina;
	private long fKVendedor;
	private String codigoCatalogoVendedor;
	private long fKEquipe;
}
