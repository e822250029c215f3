/*
 * Fetches the commercial references of one customer through the inherited find, skipping rows
 * flagged as deleted.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VReferenciaComercial;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVReferenciaComercial extends Repositorio<VReferenciaComercial> {

    public RepoVReferenciaComercial(Context context) {
        super(VReferenciaComercial.class, context);
    }

    public List<VReferenciaComercial> findByFkCliente(long fkCliente) {

        // No orderBy is added, so callers get rows in whatever order find yields and should sort
        // them if order matters.
        Criteria criteria = new Criteria()
                .expr("fKCliente", " = ", fkCliente)
                .expr("excluido", " = ", false);

        return find(criteria);
    }
}
