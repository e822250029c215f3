/*
 * Repository for AnotacaoCliente rows that adds a lookup of one client's notes.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.AnotacaoCliente;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoAnotacaoCliente extends Repositorio<AnotacaoCliente> {

    public RepoAnotacaoCliente(Context ctx) {
        super(AnotacaoCliente.class, ctx);
    }

    /**
     * Filters on the given client key and on excluido being false, so deleted notes are left out.
     */
    public List<AnotacaoCliente> findByFkCliente(long fkCliente) {
        Criteria criteria = new Criteria()
                .expr("fKCliente", " = ", fkCliente)
                .expr("excluido", " = ", false);
        return find(criteria);
    }
}
