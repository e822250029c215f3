/*
 * Gives plain Repositorio access to VResumoCarrinho rows; it adds no queries of its own beyond the
 * inherited methods.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VResumoCarrinho;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVResumoCarrinho extends Repositorio<VResumoCarrinho> {

    public RepoVResumoCarrinho(Context context) {
        super(VResumoCarrinho.class, context);
    }
}
