/*
 * Reads VLaminaXProdutoResumido rows in two ways: a capped, description-sorted search on the
 * filtro column, and a single lookup by product id.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VLaminaXProdutoResumido;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVLaminaXProdutosResumido extends Repositorio<VLaminaXProdutoResumido> {

    public RepoVLaminaXProdutosResumido(Context context) {
        super(VLaminaXProdutoResumido.class, context);
    }

    public List<VLaminaXProdutoResumido> findByFiltro(String filtro, int limiteConsulta) {
        Criteria criteria = new Criteria();
        criteria.expr("filtro", Criteria.like.all, filtro);
        // limiteConsulta caps how many rows come back. A search for a common term yields at most
        // that many products, the first ones by descricaoProduto.
        criteria.limit(limiteConsulta);
        criteria.orderByASC("descricaoProduto");
        return find(criteria);
    }

    public VLaminaXProdutoResumido findByFKProduto(long fkProduto) {
        Criteria criteria = new Criteria();
        criteria.expr("fKProduto", " = ", fkProduto);
        return findFirst(criteria);
    }
}
