/*
 * Gives Lamina records the generic repository operations inherited from Repositorio, adding
 * nothing else.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Lamina;

public class RepoLamina extends Repositorio<Lamina> {

	public RepoLamina(Context context) {
		super(Lamina.class, context);
	}

}
