/*
 * Repository for the VVPedidoItem view that also holds a second Repositorio for the same bean
 * type, built from the same context.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VVPedidoItem;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVVPedidoItem extends Repositorio<VVPedidoItem> {

    final Repositorio<VVPedidoItem> repoVPedidoItem ;

    public RepoVVPedidoItem(Context context) {
        super(VVPedidoItem.class, context);

        this.repoVPedidoItem = new Repositorio<>(VVPedidoItem.class, context);
    }

}
