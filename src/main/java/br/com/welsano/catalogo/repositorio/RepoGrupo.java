/*
 * Gives Grupo records the generic operations inherited from Repositorio, with no queries of its
 * own.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Grupo;

public class RepoGrupo extends Repositorio<Grupo> {

	public RepoGrupo(Context context) {
		super(Grupo.class, context);
	}

}
