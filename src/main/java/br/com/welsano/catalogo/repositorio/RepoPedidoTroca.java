/*
 * Wraps a generic Repositorio for PedidoTroca by composition rather than inheritance, and exposes
 * only selected CRUD calls plus fixed queries. Every find method builds a Criteria that also drops
 * rows flagged excluido. Both delete methods match by foreign key alone. getNextSequencia reads
 * the highest sequencia among rows tied to neither an order nor a quote and returns one more, or 1
 * when nothing is found.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PedidoTroca;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoPedidoTroca {

    /**
     * Every call delegates here, so callers reach only the Repositorio methods this class
     * re-exposes.
     */
    private final Repositorio<PedidoTroca> repositorio;

    /**
     * Only rows with fKPedido and fKOrcamento both 0 count toward the sequence, so numbering
     * covers just the exchanges attached to neither.
     */
    final String sqlSequencia = "select max(sequencia) from pedidosTrocas where fKPedido = 0 and fKOrcamento = 0";

    public RepoPedidoTroca(Context context){
        repositorio = new Repositorio<>(context, PedidoTroca.class);
    }

    public void insert(PedidoTroca pedidoTroca) {
        repositorio.insert(pedidoTroca);
    }

    public int update(PedidoTroca pedidoTroca) {
        return repositorio.update(pedidoTroca);
    }

    public int update(List<PedidoTroca> pedidosTrocas) {
        return repositorio.update(pedidosTrocas);
    }

    public int deleteByPrimaryKey(Object primaryKey) {
        return repositorio.deleteByPrimaryKey(primaryKey);
    }

    public PedidoTroca findByPrimaryKey(Object primaryKey) {
        return repositorio.findByPrimaryKey(primaryKey);
    }

    public List<PedidoTroca> findByFKVisita(long idVisita) {
        Criteria c = new Criteria()
                .expr("fKVisita", " = ", idVisita)
                .expr("excluido", " = ", false);
        return repositorio.find(c);
    }

    /**
     * Visit and id must both match, so an id that belongs to another visit gives no result.
     */
    public PedidoTroca findByFKVisitaAndId(long idVisita, long id) {
        Criteria c = new Criteria()
                .expr("fKVisita", " = ", idVisita)
                .expr("id", " = ", id)
                .expr("excluido", " = ", false)
                ;
        return repositorio.findFirst(c);
    }

    /**
     * findFirst returns a single row even when several share the visit, product and exchange type.
     */
    public PedidoTroca findByFKVisitaAndFKProdutoAndFKTipoTroca(long idVisita, long idProduto, long idTipoTroca) {
        Criteria c = new Criteria()
                .expr("fKVisita", " = ", idVisita)
                .expr("fKProduto", " = ", idProduto)
                .expr("fKTipoTroca", " = ", idTipoTroca)
                .expr("excluido", " = ", false)
                ;
        return repositorio.findFirst(c);
    }

    /**
     * Same lookup as the visit variant, but keyed on the quote's foreign key.
     */
    public PedidoTroca findByFKOrcamentoAndFKProdutoAndFKTipoTroca(long idOrcamento, long idProduto, long idTipoTroca) {
        Criteria c = new Criteria()
                .expr("fKOrcamento", " = ", idOrcamento)
                .expr("fKProduto", " = ", idProduto)
                .expr("fKTipoTroca", " = ", idTipoTroca)
                .expr("excluido", " = ", false)
                ;
        return repositorio.findFirst(c);
    }

    public List<PedidoTroca> findByFKPedido(long idPedido) {
        Criteria c = new Criteria()
                .expr("fKPedido", " = ", idPedido)
                .expr("excluido", " = ", false);
        return repositorio.find(c);
    }

    public List<PedidoTroca> findByFKOrcamento(long idOrcamento) {
        Criteria c = new Criteria()
                .expr("fKOrcamento", " = ", idOrcamento)
                .expr("excluido", " = ", false);
        return repositorio.find(c);
    }

    /**
     * Unlike the finders, there is no excluido filter, so every row of the visit matches whether
     * it is flagged or not.
     */
    public void deleteByFKVisita(long idVisita) {
        Criteria c = new Criteria()
                .expr("fKVisita", " = ", idVisita);
        repositorio.delete(c);
    }

    public void deleteByFKPedido(long idPedido) {
        Criteria c = new Criteria()
                .expr("fKPedido", " = ", idPedido);
        repositorio.delete(c);
    }

    /**
     * Example: if the largest stored sequencia is 7, the result is 8.
     */
    public int getNextSequencia() throws DataAccessException {
        Object object = repositorio.getEscalar(sqlSequencia, null);

        // A null from getEscalar, with no value to read, gives 1 as the first sequence number.
        if (object != null) {
            // The cast assumes getEscalar returns an Integer; any other boxed type throws
            // ClassCastException.
            return ((Integer) object).intValue() + 1;
        } else {
            return 1;
        }
    }

}
