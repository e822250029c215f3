/*
 * Links one catalogue page to one category through two keys.
 */
package br.com.welsano.catalogo.beans;

public class LaminaXCategoria extends ModelBase {
	private long fKCategoria;
	private long fKLamina;
}
