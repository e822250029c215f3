/*
 * Concrete catalog service that adds repository lookups of catalog product views to the cart logic
 * inherited from its abstract base. The settings decide whether a search needs a visit in progress
 * and whether only products with price tables are listed. Instances come from the base's
 * getInstance factory.
 */
package br.com.welsano.catalogo.service.ProdutoCatalogo;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VProdutoCatalogo;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.views.RepoVProdutoCatalogo;

import java.util.List;

public class ProdutoCatalogoService extends ProdutoCatalogoServiceAbstract {
    private final RepoVProdutoCatalogo repoVProdutoCatalogo;

    protected ProdutoCatalogoService(Context context) {
        super(context);
        repoVProdutoCatalogo = new RepoVProdutoCatalogo(context);
        controleService.getConfiguracoes();
    }

    @Override
    public List<VProdutoCatalogo> findVProdutosCatalogoByCriteria(Criteria criteria) {
        // A null criteria is replaced by an empty one so the price-table filter below can still be
        // added.
        if (criteria == null) {
            criteria = new Criteria();
        }

        // When the settings require a visit in progress and none is loaded, the method returns
        // null instead of an empty list, so callers must check for null.
        if (controleService.getConfiguracoes().habilitarProdutosSomenteComAtendimentoEmAndamento()) {
            if (visitaService.loadVVisitaEmAndamento() == null) {
                return null;
            }
        }

        if (controleService.getConfiguracoes().listarSomenteProdutosComTabelasDePreco()) {
            // This changes the caller's own criteria object by adding an equality filter on
            // isTabelaPreco.
            criteria.expr("isTabelaPreco", " = ", true);
        }

        return repoVProdutoCatalogo.find(criteria);
    }

    @Override
    public VProdutoCatalogo findVProdutoCatalogoById(long id) {
        return repoVProdutoCatalogo.findByPrimaryKey(id);
    }
}
