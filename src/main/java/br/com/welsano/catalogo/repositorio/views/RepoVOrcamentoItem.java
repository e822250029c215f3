/*
 * Lists the VOrcamentoItem rows of one quote, either all of them or only those for one product. No
 * excluded filter is applied.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VOrcamentoItem;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVOrcamentoItem extends Repositorio<VOrcamentoItem> {

    public RepoVOrcamentoItem(Context context) {
        super(VOrcamentoItem.class, context);
    }

    public List<VOrcamentoItem> findByFkOrcamento(long fkOrcamento, long fkProduto) {
        Criteria criteria = new Criteria();
        criteria.expr("fKOrcamento"," = ", fkOrcamento);
        criteria.expr("fKProduto"," = ", fkProduto);
        return find(criteria);
    }

    /**
     * The Long argument is unboxed, so a null fkOrcamento throws NullPointerException instead of
     * returning an empty list.
     */
    public List<VOrcamentoItem> findByFkOrcamento(Long fkOrcamento) {
        Criteria criteria = new Criteria();
        criteria.expr("fKOrcamento"," = ", fkOrcamento.longValue());
        return find(criteria);
    }
}
