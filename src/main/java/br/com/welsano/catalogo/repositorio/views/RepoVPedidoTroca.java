/*
 * Lists exchange orders (VPedidoTroca) linked to a visit, an order or a quote. Each query matches
 * one foreign key and skips excluded rows.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VPedidoTroca;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVPedidoTroca extends Repositorio<VPedidoTroca> {

    public RepoVPedidoTroca(Context context) {
        super(VPedidoTroca.class, context);
    }

    public List<VPedidoTroca> findByFKVisita(long fkVisita) {
        // Each call builds a fresh Criteria in one chained expression. The three methods differ
        // only in the key column.
        return find(new Criteria().expr("fKVisita", " = ", fkVisita).expr("excluido", " = ", false));
    }

    public List<VPedidoTroca> findByFKPedido(long fkPedido) {
        return find(new Criteria().expr("fKPedido", " = ", fkPedido).expr("excluido", " = ", false));
    }

    public List<VPedidoTroca> findByFKOrcamento(long fkOrcamento) {
        return find(new Criteria().expr("fKOrcamento", " = ", fkOrcamento).expr("excluido", " = ", false));
    }
}
