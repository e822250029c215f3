/*
 * Reads quotes (VOrcamento) and their items, and assembles a full quote.
 * findByPrimaryKeyWithAllReferences loads the row, then fills its item list from a generic
 * VOrcamentoItem repository and its client from RepoVCliente. The three helper repositories are
 * built in the constructor with the same Context and kept for the object's lifetime. Other methods
 * find the quote flagged as in edition, look up items by id, by quote or by quote and product, and
 * delete rows by quote key.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.beans.views.VOrcamentoItem;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoOrcamentoEmEdicao;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVOrcamento extends Repositorio<VOrcamento> {

    final Repositorio<VOrcamentoItem> repoVOrcamentoItem;
    final RepoVCliente repoVCliente;
    final RepoOrcamentoEmEdicao repoOrcamentoEmEdicao;

    public RepoVOrcamento(Context context) {
        super(VOrcamento.class, context);

        this.repoVOrcamentoItem = new Repositorio<>(VOrcamentoItem.class, context);
        this.repoVCliente = new RepoVCliente(context);
        this.repoOrcamentoEmEdicao = new RepoOrcamentoEmEdicao(context);
    }

    /**
     * fkOrcamento is unboxed, so passing null throws NullPointerException before any delete runs.
     */
    public void deleleteByFkOrcamento(Long fkOrcamento) {
        Criteria criteria = new Criteria();
        criteria.expr("fKOrcamento", " = ", fkOrcamento.longValue());
        delete(criteria);
    }

    public VOrcamentoItem findVOrcamentoItemById(long idOrcamentoItem) {
        return repoVOrcamentoItem.findByPrimaryKey(idOrcamentoItem);
    }

    public List<VOrcamentoItem> findItensByFkOrcamento(long idOrcamento) {
        return repoVOrcamentoItem.find("fKOrcamento = ?", idOrcamento);
    }

    /**
     * The first argument is matched against fKOrcamento, not against any client column.
     */
    public VOrcamentoItem findVOrcamentoItemByFKProduto(long fkCliente, long fkProduto) {
        Criteria criteria = new Criteria();
        criteria.expr("fKOrcamento"," = ", fkCliente).expr("fKProduto"," = ", fkProduto);

        return repoVOrcamentoItem.findFirst(criteria);
    }

    /**
     * Returns the first non-excluded quote with emEdicao true. If several quotes are flagged,
     * nothing here decides which one comes first.
     */
    public VOrcamento findVOrcamentoEmEdicao() {
        Criteria criteria = new Criteria();
        criteria.expr("emEdicao"," = ", true);
        criteria.expr("excluido"," = ", false);

        return findFirst(criteria);
    }

    public VOrcamento findByPrimaryKeyWithAllReferences(long id) {
        VOrcamento orcamento = findByPrimaryKey(id);
        if (orcamento == null) {
            return null;
        }
        // Items are loaded first, then the client. Each is a separate query, using the quote's id
        // and its fKCliente.
        addAllReferences(orcamento);
        return orcamento;
    }

    private void addAllReferences(VOrcamento item) {

        if (item == null) {
            return;
        }
        adicionarReferenciaItens(item);
        adicionarReferenciaCliente(item);

    }

    private void adicionarReferenciaItens(VOrcamento item) {
        List<VOrcamentoItem> listItens = findItensByFkOrcamento(item.getId());
        item.setvOrcamentoItemList(listItens);
    }

    private void adicionarReferenciaCliente(VOrcamento item) {
        item.setvCliente(repoVCliente.findByPrimaryKey(item.getfKCliente()));
    }

}
