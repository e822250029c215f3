/*
 * Gives Evento records the generic repository operations inherited from Repositorio, with no extra
 * queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Evento;

public class RepoEvento extends Repositorio<Evento> {

	public RepoEvento(Context context) {
		super(Evento.class, context);
	}

}
