/*
 * Repository for LayoutPedido beans; the base Repositorio, given the class and context here,
 * provides every operation it has.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.LayoutPedido;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoLayoutPedido extends Repositorio<LayoutPedido> {

    public RepoLayoutPedido(Context context) {
        super(LayoutPedido.class, context);
    }

}
