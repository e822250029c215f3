/*
 * Repository for PedidoERPItem records that uses only the generic Repositorio operations and adds
 * no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PedidoERPItem;

public class RepoPedidoERPItem extends Repositorio<PedidoERPItem> {
    public RepoPedidoERPItem(Context context) {
        super(PedidoERPItem.class, context);
    }
}
