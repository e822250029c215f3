/*
 * Gives Ncm records the generic operations inherited from Repositorio, with no queries of its own.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Ncm;

public class RepoNcm extends Repositorio<Ncm> {

	public RepoNcm(Context context) {
		super(Ncm.class, context);
	}

}
