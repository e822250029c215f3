/*
 * Gives LaminaXCategoria records the generic Repositorio operations, built through the constructor
 * that takes the Context first.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.LaminaXCategoria;

public class RepoLaminaXCategoria extends Repositorio<LaminaXCategoria> {

	public RepoLaminaXCategoria(Context context) {
		super(context, LaminaXCategoria.class);
	}

}
