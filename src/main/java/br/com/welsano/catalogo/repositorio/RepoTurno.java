/*
 * Typed Repositorio for Turno beans. It adds nothing beyond the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Turno;

public class RepoTurno extends Repositorio<Turno> {
    public RepoTurno(Context context) {
        super(Turno.class, context);
    }
}
