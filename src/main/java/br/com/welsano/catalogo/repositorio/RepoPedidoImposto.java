/*
 * Repository for PedidoImposto records that uses only the generic Repositorio operations and adds
 * no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PedidoImposto;

public class RepoPedidoImposto extends Repositorio<PedidoImposto> {

    public RepoPedidoImposto(Context context) {
        super(PedidoImposto.class, context);
    }


}
