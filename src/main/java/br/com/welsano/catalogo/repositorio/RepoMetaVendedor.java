/*
 * Gives MetaVendedor records the generic repository operations inherited from Repositorio, adding
 * no queries of its own.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.MetaVendedor;

public class RepoMetaVendedor extends Repositorio<MetaVendedor> {


	public RepoMetaVendedor(Context context) {
		super(MetaVendedor.class, context);

	}	


}
