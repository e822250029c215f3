/*
 * Lists the items of one ERP invoice (VNotaFiscalERPItem) by their fKNotaFiscal key. They are
 * sorted by sequencia ascending, so they come back in line order.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VNotaFiscalERPItem;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVNotaFiscalERPItens extends Repositorio<VNotaFiscalERPItem> {

    public RepoVNotaFiscalERPItens(Context context) {
        super(VNotaFiscalERPItem.class, context);
    }

    public List<VNotaFiscalERPItem> findByFKNotaFiscalERP(long fkNotaFiscal) {
        Criteria criteria = new Criteria();
        // No excluido condition is added here, so excluded items are returned if the view holds
        // them.
        criteria.expr("fKNotaFiscal", " = ", fkNotaFiscal);
        criteria.orderByASC("sequencia");
        return find(criteria);
    }
}
