/*
 * Fetches responsible-contact view rows for one responsible id through the Repositorio find
 * method.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VContatoResponsavel;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVContatoResponsavel extends Repositorio<VContatoResponsavel> {
    public RepoVContatoResponsavel(Context context) {
        super(VContatoResponsavel.class, context);
    }

    /**
     * Adds excluido = false next to the id test, so deleted contacts are left out of the result.
     */
    public List<VContatoResponsavel> findByFKResponsavel(long FKResponsavel) {

        return super.find(new Criteria().expr("fKResponsavel", " = ", FKResponsavel).expr("excluido", " = ", false));

    }

}
