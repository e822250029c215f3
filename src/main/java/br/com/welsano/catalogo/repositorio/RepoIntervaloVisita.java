/*
 * Gives IntervaloVisita records the generic repository operations inherited from Repositorio, with
 * no queries of its own.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.IntervaloVisita;

public class RepoIntervaloVisita extends Repositorio<IntervaloVisita> {

	public RepoIntervaloVisita(Context context) {
		super(IntervaloVisita.class, context);
	}

}
