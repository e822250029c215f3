/*
 * Repository for temporary bonus-order items, adding one lookup that returns the first matching
 * row for a product id through the inherited findFirst.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoPedidoBonificadoItemTemporario extends Repositorio<PedidoBonificadoItemTemporario>{

    public RepoPedidoBonificadoItemTemporario(Context context) {
        super(context, PedidoBonificadoItemTemporario.class);
    }

    public PedidoBonificadoItemTemporario findByFKProduto(long idProduto){

        Criteria c = new Criteria();

        // Rows flagged excluido are skipped, so a soft-deleted item for the product never matches.
        c.expr("excluido", " = ", false);
        c.expr("fKProduto", " = ", idProduto);

        return findFirst(c);

    }

}
