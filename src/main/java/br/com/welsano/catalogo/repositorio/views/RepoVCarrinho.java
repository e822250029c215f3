/*
 * Repository bound to the VCarrinho view; it declares no queries and relies on the inherited
 * Repositorio methods.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VCarrinho;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVCarrinho extends Repositorio<VCarrinho> {

    public RepoVCarrinho(Context context) {
        super(VCarrinho.class, context);

    }

}
