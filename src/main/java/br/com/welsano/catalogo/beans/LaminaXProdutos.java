/*
 * Links a page to a product, with an active flag.
 */
package br.com.welsano.catalogo.beans;

public class LaminaXProdutos extends ModelBase {
	private long fKProduto;
	private long fKLamina;
	private boolean ativo;
	
	public long getfKProduto() {
		return fKProduto;
	}

}
