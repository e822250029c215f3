/*
 * Gives LaminaXProdutos records the generic repository operations inherited from Repositorio, with
 * no queries of its own.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.LaminaXProdutos;

public class RepoLaminaXProduto extends Repositorio<LaminaXProdutos> {

	public RepoLaminaXProduto(Context context) {
		super(LaminaXProdutos.class, context);
	}

}
