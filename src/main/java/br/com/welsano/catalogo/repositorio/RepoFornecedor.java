/*
 * Gives Fornecedor records the generic repository operations inherited from Repositorio, adding
 * nothing else.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Fornecedor;

public class RepoFornecedor extends Repositorio<Fornecedor> {

	public RepoFornecedor(Context context) {
		super(Fornecedor.class, context);
	}

}
