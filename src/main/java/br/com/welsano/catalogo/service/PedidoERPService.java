/*
 * Read-only lookups for ERP orders, their items, order statuses and sales-map summaries, built on
 * four repositories that all open from the same Android Context. Most methods pass their arguments
 * straight to one repository and return its result unchanged. getStatus is the exception: it keeps
 * a per-instance cache, so repeated lookups of the same status id query the database only once.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.Status;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.beans.views.VPedidoERPItem;
import br.com.welsano.catalogo.beans.views.VResumoMapaDeVenda;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoStatus;
import br.com.welsano.catalogo.repositorio.views.RepoVPedidoERP;
import br.com.welsano.catalogo.repositorio.views.RepoVPedidoERPItens;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoMapaDeVenda;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PedidoERPService {

    private RepoVPedidoERP repoVPedidoERP;
    private RepoVPedidoERPItens repoVPedidoERPItens;
    private RepoStatus repoStatus;
    private RepoVResumoMapaDeVenda repoVResumoMapaDeVenda;
    /**
     * Cache for getStatus, keyed by status id. An entry is added only when a lookup finds a row,
     * so an id with no row is queried again on every call. The cache lasts as long as this service
     * instance.
     */
    private Map<Long, Status> statusMap = new HashMap<>();

    public PedidoERPService(Context context){
        this.repoVPedidoERP = new RepoVPedidoERP(context);
        this.repoVPedidoERPItens = new RepoVPedidoERPItens(context);
        this.repoStatus = new RepoStatus(context);
        this.repoVResumoMapaDeVenda = new RepoVResumoMapaDeVenda(context);
    }

    public List<Status> getStatusList(boolean incluirTodos){
        // The find string filters out excluded statuses. A null result becomes an empty list so
        // that the synthetic entry below can still be inserted.
        List<Status> statusList = repoStatus.find("not excluido");
        if (statusList == null)
            statusList = new ArrayList<>();
        if (incluirTodos){
            statusList.add(0, new Status(0L, "T", " Todos "));
        }
        return statusList;
    }

    public Status getStatus(Long fk_status) {

        // The comparison unboxes the Long, so fk_status must not be null. An id of 0 means no
        // status and returns null without a query.
        if (fk_status == 0)
            return null;

        if (statusMap.containsKey(fk_status))
            return statusMap.get(fk_status);

        // The query matches only non-excluded rows with the given id. findFirst returns one row
        // even if the criteria matched several.
        Criteria criteria = new Criteria()
            .expr("excluido", " = ", false)
            .expr("id", " = ", fk_status);

        Status status = repoStatus.findFirst(criteria);
        if (status != null)
            statusMap.put(status.getId(), status);
        return status;
    }

    public VPedidoERP findVPedidoERPById(long id){
        return repoVPedidoERP.findByPrimaryKey(id);
    }

    public List<VPedidoERPItem> findPedidoERPItens(long fk_pedido){
        return repoVPedidoERPItens.findByPedidoERP(fk_pedido);
    }

    public List<VPedidoERP> findByCriteria(Criteria criteria){
        return repoVPedidoERP.findByCriteria(criteria);
    }

    public List<VPedidoERP> find(Criteria criteria){
        return repoVPedidoERP.find(criteria);
    }

    /**
     * Both overloads use findSemDias. This one builds the query from a salesperson, a receipt date
     * and a period; the next one takes a caller-built Criteria.
     */
    public VResumoMapaDeVenda buscarResumoMapaDeVenda(long fkVendedor, Date dataRecebimentoMapa, Date dataInicio, Date dataFim){
        return repoVResumoMapaDeVenda.findSemDias(fkVendedor, dataRecebimentoMapa, dataInicio, dataFim);
    }

    public VResumoMapaDeVenda buscarResumoMapaDeVenda(Criteria criteria) {
        return repoVResumoMapaDeVenda.findSemDias(criteria);
    }

}
