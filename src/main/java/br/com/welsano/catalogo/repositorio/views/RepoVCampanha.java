/*
 * Repository over the VCampanha view that selects campaigns by their quantity columns and can
 * attach each campaign's product list. It owns a RepoVCampanhaXProdutoList built from the same
 * Context. The With... methods first load campaigns through this class's own queries, then issue
 * one product-list query per campaign, keyed by its id, and store the result with
 * setVCampanhaXProdutoLists.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VCampanha;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVCampanha extends Repositorio<VCampanha> {


    /**
     * Helper for the product-list lookups, created once in the constructor and reused by every
     * loading method here.
     */
    private final RepoVCampanhaXProdutoList repoVCampanhaXProdutoList;

    public RepoVCampanha(Context context) {
        super(VCampanha.class, context);

        repoVCampanhaXProdutoList = new RepoVCampanhaXProdutoList(context);
    }

    /**
     * Campaigns selected more times than the cart releases: the views never give a negative
     * quantidadeDisponivel, only quantidadeLiberada (the cart less what the selections use).
     */
    public List<VCampanha> loadVCampanhaComQuantidadeDisponivelNegativa() {
        Criteria criteria = new Criteria();

        // Strictly below zero: a campaign with quantidadeLiberada of 0 is fully used but not
        // over-selected, so it is not returned.
        criteria.expr("quantidadeLiberada", " < ", 0);

        return find(criteria);
    }

    public List<VCampanha> loadVCampanhaDisponiveis() {
        Criteria criteria = new Criteria();

        // Strictly positive, so a campaign with quantidadeDisponivel of exactly 0 is left out.
        criteria.expr("quantidadeDisponivel", " > ", 0);

        return find(criteria);
    }

    /**
     * Returns null when no campaign has the id, without querying products; otherwise the product
     * list is fetched using the loaded campaign's own id.
     */
    public VCampanha loadVCampanhaWitchVCampanhaXProdutoList(long id) {

        VCampanha vCampanha = findByPrimaryKey(id);

        if (vCampanha == null) {
            return vCampanha;
        }

        vCampanha.setVCampanhaXProdutoLists(repoVCampanhaXProdutoList.loadVCampanhaXProdutoListByFKCampanha(vCampanha.getId()));

        return vCampanha;

    }

    public List<VCampanha> loadVCampanha() {

        return findAll();
    }

    /**
     * Loads every row from findAll with no date or quantity filter and attaches products to each.
     * The null and empty checks skip the loop when nothing comes back, and the same list, possibly
     * null, is returned.
     */
    public List<VCampanha> loadVCampanhaVigentesWithVCampanhaXProdutoList() {

        List<VCampanha> vCampanhaList = loadVCampanha();

        if (vCampanhaList != null && vCampanhaList.size() != 0) {
            for (VCampanha vCampanha : vCampanhaList) {
                vCampanha.setVCampanhaXProdutoLists(repoVCampanhaXProdutoList.loadVCampanhaXProdutoListByFKCampanha(vCampanha.getId()));
            }
        }

        return vCampanhaList;
    }


    /**
     * Same attach step, but only over campaigns with quantidadeDisponivel above zero; for 5 such
     * campaigns it issues 1 campaign query plus 5 product queries.
     */
    public List<VCampanha> loadVCampanhaDisponiveisWithVCampanhaXProdutoList() {

        List<VCampanha> vCampanhaList = loadVCampanhaDisponiveis();

        if (vCampanhaList != null && vCampanhaList.size() != 0) {
            for (VCampanha vCampanha : vCampanhaList) {
                vCampanha.setVCampanhaXProdutoLists(repoVCampanhaXProdutoList.loadVCampanhaXProdutoListByFKCampanha(vCampanha.getId()));
            }
        }

        return vCampanhaList;
    }
}
