/*
 * Repository for Campanha rows with no queries beyond those inherited from Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Campanha;

public class RepoCampanha extends Repositorio<Campanha> {

    public RepoCampanha(Context ctx) {
        super(Campanha.class, ctx);
    }
}
