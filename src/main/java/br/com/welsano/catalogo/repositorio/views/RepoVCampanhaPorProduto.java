/*
 * Repository over the VCampanhaPorProduto view that picks rows by quantidadeDisponivel and can
 * attach campaign product lists. Unlike RepoVCampanha, its negative query tests
 * quantidadeDisponivel itself. The With... variants run one of the row queries, then call the
 * shared RepoVCampanhaXProdutoList once per row, with the row's id as fKCampanha.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VCampanhaPorProduto;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVCampanhaPorProduto extends Repositorio<VCampanhaPorProduto> {


    private final RepoVCampanhaXProdutoList repoVCampanhaXProdutoList;

    public RepoVCampanhaPorProduto(Context context) {
        super(VCampanhaPorProduto.class, context);

        repoVCampanhaXProdutoList = new RepoVCampanhaXProdutoList(context);
    }

    public List<VCampanhaPorProduto> loadVCampanhaPorProdutoComQuantidadeDisponivelNegativa() {
        Criteria criteria = new Criteria();

        // Strictly negative, so a row at quantidadeDisponivel 0 is in neither this result nor
        // loadVCampanhaPorProdutoDisponiveis, which requires a value above 0.
        criteria.expr("quantidadeDisponivel", " < ", 0);

        return find(criteria);
    }

    public List<VCampanhaPorProduto> loadVCampanhaPorProdutoDisponiveis() {
        Criteria criteria = new Criteria();

        criteria.expr("quantidadeDisponivel", " > ", 0);

        return find(criteria);
    }


    public List<VCampanhaPorProduto> loadVCampanhaPorProduto() {

        return findAll();
    }


    /**
     * Attaches products to every row findAll returns, with no filter applied; a null or empty list
     * skips the loop and is returned unchanged.
     */
    public List<VCampanhaPorProduto> loadVCampanhaPorProdutoVigentesWithVCampanhaXProdutoList() {

        List<VCampanhaPorProduto> vCampanhaPorProdutoList = loadVCampanhaPorProduto();

        if (vCampanhaPorProdutoList != null && vCampanhaPorProdutoList.size() != 0) {
            for (VCampanhaPorProduto vCampanhaPorProduto : vCampanhaPorProdutoList) {
                vCampanhaPorProduto.setVCampanhaXProdutoLists(repoVCampanhaXProdutoList.loadVCampanhaXProdutoListByFKCampanha(vCampanhaPorProduto.getId()));
            }
        }

        return vCampanhaPorProdutoList;
    }


    /**
     * Works only on rows with quantidadeDisponivel above 0; for example, 3 matching rows cost 1
     * filtered query plus 3 product-list queries. It returns the same list the query gave, now
     * carrying the product lists.
     */
    public List<VCampanhaPorProduto> loadVCampanhaPorProdutoDisponiveisWithVCampanhaXProdutoList() {

        List<VCampanhaPorProduto> vCampanhaPorProdutoList = loadVCampanhaPorProdutoDisponiveis();

        if (vCampanhaPorProdutoList != null && vCampanhaPorProdutoList.size() != 0) {
            for (VCampanhaPorProduto vCampanhaPorProduto : vCampanhaPorProdutoList) {
                vCampanhaPorProduto.setVCampanhaXProdutoLists(repoVCampanhaXProdutoList.loadVCampanhaXProdutoListByFKCampanha(vCampanhaPorProduto.getId()));
            }
        }

        return vCampanhaPorProdutoList;
    }
}
