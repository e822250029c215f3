/*
 * Builds product catalog queries over VProdutoCatalogo rows that are not flagged as deleted,
 * optionally narrowed to promotional items and a text filter, ordered by descricao, and runs them
 * through the inherited find.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVProdutoCatalogo extends Repositorio<VProdutoCatalogo> {

    public RepoVProdutoCatalogo(Context context) {
        super(VProdutoCatalogo.class, context);
    }

    public List<VProdutoCatalogo> findBy(boolean somentePromocao) {

        Criteria criteria = new Criteria()
                .expr("excluido", " = ", false);

        if (somentePromocao) {
            criteria.expr("itemEmPromocao", " = ", true);
        }

        criteria.orderBy("descricao");

        return find(criteria);
    }

    /**
     * A null or empty filtro adds no condition, so the result matches findBy(somentePromocao);
     * otherwise filtro goes in as a nested Criteria using Criteria.like.all.
     */
    public List<VProdutoCatalogo> findBy(boolean somentePromocao, String filtro) {

        Criteria criteria = new Criteria()
                .expr("excluido", " = ", false);

        if (somentePromocao) {
            criteria.expr("itemEmPromocao", " = ", true);
        }

        if ((filtro != null) && (!filtro.isEmpty())) {
            criteria.expr(new Criteria().expr("filtro", Criteria.like.all, filtro));
        }

        criteria.orderBy("descricao");

        return find(criteria);
    }

    /**
     * Runs a caller-built criteria unchanged, with no deletion filter or ordering added.
     */
    public List<VProdutoCatalogo> findByCriteria(Criteria criteria) {
        return find(criteria);
    }
}
