/*
 * Repository for PedidoERP records that uses only the generic Repositorio operations and adds no
 * queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PedidoERP;

public class RepoPedidoERP extends Repositorio<PedidoERP> {
    public RepoPedidoERP(Context context) {
        super(PedidoERP.class, context);
    }
}
