/*
 * Repository for order items, adding a lookup and a bulk delete keyed on the order's foreign key.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PedidoItem;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoPedidoItem extends Repositorio<PedidoItem> {
    public RepoPedidoItem(Context context) {
        super(PedidoItem.class, context);
    }

    public List<PedidoItem> findByFkPedido(Long idPedido){
        // Uses a raw where clause with a positional parameter instead of a Criteria, and has no
        // excluido filter.
        return find("fkPedido = ?", idPedido);
    }

    public void deleleteByFkPedido(Long idPedido){

        Criteria c = new Criteria();

        // There is no excluido filter, so flagged and unflagged items of the order both match.
        c.expr("fKPedido", " = ", idPedido);

        this.delete(c);

    }

}
