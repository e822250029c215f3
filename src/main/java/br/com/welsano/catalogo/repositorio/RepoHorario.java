/*
 * Gives Horario records the generic repository operations inherited from Repositorio, adding
 * nothing else.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Horario;

public class RepoHorario extends Repositorio<Horario> {

	public RepoHorario(Context context) {
		super(Horario.class, context);
	}

}
