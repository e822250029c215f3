/*
 * Looks up VProdutoResumido rows by a like.all match on filtro, ordered ascending by descricao;
 * the second form also keeps only active rows and caps the count at limite.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VProdutoResumido;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVProdutoResumido extends Repositorio<VProdutoResumido> {

    public RepoVProdutoResumido(Context context) {
        super(context, VProdutoResumido.class);
    }

    public List<VProdutoResumido> findByFiltro(String filtro) {

        // filtro is passed without a null or empty check, unlike RepoVProdutoCatalogo, and no
        // ativo or excluido condition is set in this form.
        Criteria criteria = new Criteria();
        criteria.expr("filtro", Criteria.like.all, filtro);
        criteria.orderByASC("descricao");

        return super.find(criteria);
    }

    public List<VProdutoResumido> findByFiltro(String filtro, int limite) {

        Criteria criteria = new Criteria();
        criteria.expr("filtro", Criteria.like.all, filtro);
        criteria.expr("ativo", " = ", true);
        criteria.limit(limite);
        criteria.orderByASC("descricao");

        return super.find(criteria);
    }
}
