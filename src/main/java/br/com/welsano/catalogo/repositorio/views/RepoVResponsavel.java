/*
 * Loads the people responsible for one customer, skipping deleted rows, and can fill each one with
 * its contacts from a RepoVContatoResponsavel built alongside it in the constructor.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VResponsavel;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVResponsavel extends Repositorio<VResponsavel> {

    final RepoVContatoResponsavel repoVContatoResponsavel;

    public RepoVResponsavel(Context context) {
        super(VResponsavel.class, context);
        this.repoVContatoResponsavel = new RepoVContatoResponsavel(context);
    }

    public List<VResponsavel> findByFkCliente(long fkCliente) {

        Criteria criteria = new Criteria()
                .expr("fKCliente", " = ", fkCliente)
                .expr("excluido", " = ", false);

        return find(criteria);
    }

    public List<VResponsavel> findByFkClienteWithAllReferences(long fkCliente) {

        Criteria criteria = new Criteria()
                .expr("fKCliente", " = ", fkCliente)
                .expr("excluido", " = ", false);

        // When find returns null, null is passed straight back; an empty list simply skips the
        // loop.
        List<VResponsavel> responsavelList = find(criteria);

        if (responsavelList == null) {
            return responsavelList;
        }

        // One contact query runs per responsavel, so n rows mean n + 1 queries in all; each
        // contact list is set on its object in place.
        for (VResponsavel r : responsavelList) {
            r.setContatoResponsavelList(repoVContatoResponsavel.findByFKResponsavel(r.getId()));
        }

        return responsavelList;
    }
}
