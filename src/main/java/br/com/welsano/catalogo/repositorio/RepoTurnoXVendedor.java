/*
 * Typed Repositorio for TurnoXVendedor beans. It adds nothing beyond the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TurnoXVendedor;

public class RepoTurnoXVendedor extends Repositorio<TurnoXVendedor> {
    public RepoTurnoXVendedor(Context context) {
        super(TurnoXVendedor.class, context);
    }
}
