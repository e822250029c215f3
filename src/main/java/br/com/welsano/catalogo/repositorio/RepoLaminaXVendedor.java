/*
 * Gives LaminaXVendedor records the generic repository operations inherited from Repositorio, with
 * no queries of its own.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.LaminaXVendedor;

public class RepoLaminaXVendedor extends Repositorio<LaminaXVendedor> {

	public RepoLaminaXVendedor(Context context) {
		super(LaminaXVendedor.class, context);
	}

}
