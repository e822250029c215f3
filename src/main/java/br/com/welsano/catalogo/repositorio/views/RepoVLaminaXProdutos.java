/*
 * Reads VLaminaXProduto rows, the products placed on a catalogue page, and skips excluded rows in
 * every query. Lookups by page return lists sorted by descricaoProduto. The lookup by product
 * returns one row, taken from an active page and an active page item.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VLaminaXProduto;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVLaminaXProdutos extends Repositorio<VLaminaXProduto> {

    public RepoVLaminaXProdutos(Context context) {
        super(VLaminaXProduto.class, context);
    }

    public List<VLaminaXProduto> findByFkLamina(long fkLamina) {
        Criteria criteria = new Criteria();
        criteria.expr("fKLamina", " = ", fkLamina);
        criteria.expr("excluido", " = ", false);
        criteria.orderBy("descricaoProduto");
        return find(criteria);
    }


    /**
     * When emPromocao is false only the promotion condition is dropped, so the result is the same
     * as the one-argument overload.
     */
    public List<VLaminaXProduto> findByFkLamina(long fkLamina, boolean emPromocao) {
        Criteria criteria = new Criteria();
        criteria.expr("fKLamina", " = ", fkLamina);
        criteria.expr("excluido", " = ", false);
        if (emPromocao) {
            criteria.expr("itemEmPromocao"," = ", true);
        }
        criteria.orderBy("descricaoProduto");
        return find(criteria);
    }

    public VLaminaXProduto findByFkProduto(long fkProduto) {
        Criteria criteria = new Criteria();
        criteria.expr("fKProduto", " = ", fkProduto);
        criteria.expr("laminaAtiva", " = ", true);
        criteria.expr("itemDaLaminaAtiva", " = ", true);
        criteria.expr("excluido", " = ", false);
        // No order is set, so if a product sits on several active pages, nothing here decides
        // which of those rows is returned.
        return findFirst(criteria);
    }

    public List<VLaminaXProduto> findByFkLamina(long fkLamina, boolean aplicarFiltro, String filtro) {
        Criteria criteria = new Criteria();
        criteria.expr("fKLamina", " = ", fkLamina);
        criteria.expr("excluido", " = ", false);
        // aplicarFiltro only decides whether the itemEmPromocao condition is added. It does not
        // control the text filter below.
        if (aplicarFiltro) {
            criteria.expr("itemEmPromocao"," = ", true);
        }
        if (filtro != null && !filtro.isEmpty()) {
            // The five like conditions are chained with or() and added as one nested Criteria. A
            // row therefore passes if any one of the five columns matches the term, while the
            // page, excluded and promotion conditions still apply to it.
            Criteria criteriaFiltro = new Criteria();
            criteriaFiltro.expr("descricaoLamina", Criteria.like.all, filtro).or();
            criteriaFiltro.expr("descricaoProduto", Criteria.like.all, filtro).or();
            criteriaFiltro.expr("codigoCatalogoProduto", Criteria.like.all, filtro).or();
            criteriaFiltro.expr("eanProduto", Criteria.like.all, filtro).or();
            criteriaFiltro.expr("referenciaProduto", Criteria.like.all, filtro);
            criteria.expr(criteriaFiltro);
        }
        criteria.orderBy("descricaoProduto");
        return find(criteria);
    }

}
