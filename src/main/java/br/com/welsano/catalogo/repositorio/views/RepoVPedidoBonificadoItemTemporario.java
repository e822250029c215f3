/*
 * Finds the temporary bonus-order item (VPedidoBonificadoItemTemporario) for one product, ignoring
 * excluded rows.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VPedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVPedidoBonificadoItemTemporario extends Repositorio<VPedidoBonificadoItemTemporario> {

    public RepoVPedidoBonificadoItemTemporario(Context context) {
        super(context, VPedidoBonificadoItemTemporario.class);
    }

    public VPedidoBonificadoItemTemporario findByFKProduto(long fkProduto) {
        Criteria criteria = new Criteria();
        criteria.expr("excluido", " = ", false);
        criteria.expr("fKProduto", " = ", fkProduto);
        // Only the first match is returned. If a product has several non-excluded rows, the others
        // are ignored, and no order is set to choose between them.
        return findFirst(criteria);
    }
}
