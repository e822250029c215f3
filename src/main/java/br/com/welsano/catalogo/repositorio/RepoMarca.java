/*
 * Gives Marca records the generic operations inherited from Repositorio, with no queries of its
 * own.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Marca;

public class RepoMarca extends Repositorio<Marca> {

	public RepoMarca(Context context) {
		super(Marca.class, context);
	}

}
