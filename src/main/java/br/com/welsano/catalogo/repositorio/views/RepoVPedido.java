/*
 * Reads orders (VPedido) and assembles a full order. findByPrimaryKeyWithAllReferences loads the
 * row by id, then attaches its items, read from a generic VPedidoItem repository by fKPedido, and
 * its client, read from RepoVCliente by fKCliente. Orders can also be found by their hash column.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VPedido;
import br.com.welsano.catalogo.beans.views.VPedidoItem;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVPedido extends Repositorio<VPedido> {

    final Repositorio<VPedidoItem> repoVPedidoItem;
    final RepoVCliente repoVCliente;

    public RepoVPedido(Context context) {
        super(VPedido.class, context);
        this.repoVPedidoItem = new Repositorio<>(VPedidoItem.class, context);
        this.repoVCliente = new RepoVCliente(context);
    }

    public List<VPedidoItem> findItensByFkPedido(long idPedido) {
        // Raw condition with one placeholder. No excluded filter or ordering is applied to the
        // items.
        return repoVPedidoItem.find("fKPedido = ?", idPedido);
    }

    public VPedido findByHash(String hash) {
        return findFirst("hash = ?", hash);
    }

    public VPedido findByPrimaryKeyWithAllReferences(long id) {
        VPedido pedido = findByPrimaryKey(id);
        // A missing order returns null without querying its items or client.
        if (pedido == null) {
            return null;
        }
        addAllReferences(pedido);
        return pedido;
    }

    private void addAllReferences(VPedido item) {

        if (item == null) {
            return;
        }
        adicionarReferenciaItens(item);
        adicionarReferenciaCliente(item);

    }

    private void adicionarReferenciaItens(VPedido item) {
        List<VPedidoItem> listItens = findItensByFkPedido(item.getId());
        item.setvPedidoItemList(listItens);
    }

    private void adicionarReferenciaCliente(VPedido item) {
        item.setvCliente(repoVCliente.findByPrimaryKey(item.getfKCliente()));
    }

}
