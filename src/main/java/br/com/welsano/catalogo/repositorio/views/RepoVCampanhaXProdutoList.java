/*
 * Repository over the VCampanhaXProdutoList view that the campaign repositories use to fetch the
 * product rows of one campaign.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VCampanhaXProdutoList;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVCampanhaXProdutoList extends Repositorio<VCampanhaXProdutoList> {

    public RepoVCampanhaXProdutoList(Context context) {
        super(VCampanhaXProdutoList.class, context);

    }


    /**
     * Matches rows whose fKCampanha equals the argument, with no deleted-flag condition and no
     * ordering, so rows come back in whatever order find yields.
     */
    public List<VCampanhaXProdutoList> loadVCampanhaXProdutoListByFKCampanha(long fKCampanha) {
        Criteria criteria = new Criteria();
        criteria.expr("fKCampanha", " = ", fKCampanha);

        return find(criteria);
    }

}
