/*
 * Repository for a client's responsible persons that also manages their contacts through a
 * RepoContatoResponsavel built from the same Context. Lookups read Responsavel rows, while the
 * delete and insert helpers act on the contact table keyed by the responsible person.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.ContatoResponsavel;
import br.com.welsano.catalogo.beans.Responsavel;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoResponsavel extends Repositorio<Responsavel> {

    /**
     * Created once in the constructor and used for every contact operation, so both repositories
     * share the caller's Context.
     */
    final RepoContatoResponsavel repoContatoResponsavel;

    public RepoResponsavel(Context context) {
        super(Responsavel.class, context);

        repoContatoResponsavel = new RepoContatoResponsavel(context);
    }

    public List<Responsavel> findByFkCliente(long fkCliente) {

        Criteria c = new Criteria();
        c.expr("fKCliente", " = ", fkCliente)
                .expr("excluido", " = ", false);

        return find(c);

    }

    /**
     * There is no excluido filter, so every contact of the responsible person matches, flagged or
     * not.
     */
    public void deleteContatosResponsavelByFkResponsavel(long fKResponsavel) {

        Criteria c = new Criteria();
        c.expr("fKResponsavel", " = ", fKResponsavel);

        repoContatoResponsavel.delete(c);

    }

    public void insertContatosResponsavel(List<ContatoResponsavel> lista) {

        // Delegates to insertOrUpdate, so the list may mix new and existing contacts.
        repoContatoResponsavel.insertOrUpdate(lista);

    }

}
