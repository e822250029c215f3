/*
 * Repository for flex-balance debits, adding a bulk delete of every debit tied to an order.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.SaldoFlexDebito;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoSaldoFlexDebito extends Repositorio<SaldoFlexDebito> {
        public RepoSaldoFlexDebito(Context context) {
        super(SaldoFlexDebito.class, context);
    }

    public void deleleteByFKPedido(Long idPedido){

        Criteria c = new Criteria();

        // There is no excluido filter, so flagged and unflagged debits of the order both match.
        c.expr("fKPedido", " = ", idPedido);

        this.delete(c);

    }

}
