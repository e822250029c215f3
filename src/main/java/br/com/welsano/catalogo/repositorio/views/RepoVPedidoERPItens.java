/*
 * Lists the items of one ERP order (VPedidoERPItem) by fKPedidoERP, in ascending sequencia order.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VPedidoERPItem;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVPedidoERPItens extends Repositorio<VPedidoERPItem> {

    public RepoVPedidoERPItens(Context context) {
        super(VPedidoERPItem.class, context);
    }

    public List<VPedidoERPItem> findByPedidoERP(long fkPedidoERP) {
        Criteria criteria = new Criteria();
        // Excluded items are not filtered out here, so callers get every row the view holds for
        // that order.
        criteria.expr("fKPedidoERP", " = ", fkPedidoERP);
        criteria.orderByASC("sequencia");
        return find(criteria);
    }
}
