/*
 * Reads ERP orders (VPedidoERP) and attaches their items from a RepoVPedidoERPItens built in the
 * constructor. It does this either for one order by id or for every order of one client.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVPedidoERP extends Repositorio<VPedidoERP> {

    private final RepoVPedidoERPItens repoVPedidoERPItens;

    public RepoVPedidoERP(Context context) {
        super(VPedidoERP.class, context);

        this.repoVPedidoERPItens = new RepoVPedidoERPItens(context);
    }

    public List<VPedidoERP> findByCriteria(Criteria criteria) {
        return find(criteria);
    }

    public VPedidoERP findByPrimaryKeyWithAllReferences(long id) {

        VPedidoERP pedidoERP = findByPrimaryKey(id);
        if (pedidoERP == null) {
            // pedidoERP is null at this point, so the method returns null.
            return pedidoERP;
        }
        pedidoERP.setvPedidoERPItemList(repoVPedidoERPItens.findByPedidoERP(pedidoERP.getId()));

        return pedidoERP;
    }


    public List<VPedidoERP> findByFkClienteWithAllReferences(long fkCliente) {
        // Newest dataEmissao first. Orders with the same date are sorted by numero, highest first.
        List<VPedidoERP> pedidos = findByCriteria(new Criteria()
                .expr("fKCliente"," = ", fkCliente)
                .orderByDESC("dataEmissao")
                .orderByDESC("numero")
        );

        if (pedidos == null) {
            return null;
        }

        // Runs one item query per order, so a client with 20 orders costs 21 queries in all.
        for (VPedidoERP erp : pedidos) {
            erp.setvPedidoERPItemList(repoVPedidoERPItens.findByPedidoERP(erp.getId()));
        }

        return pedidos;
    }
}
