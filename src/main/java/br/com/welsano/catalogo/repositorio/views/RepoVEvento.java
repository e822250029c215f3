/*
 * Reads VEvento rows through the inherited Repositorio query methods. findBy narrows them to the
 * rows whose ativo column equals the given flag.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VEvento;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVEvento extends Repositorio<VEvento> {

    public RepoVEvento(Context context) {
        super(context, VEvento.class);
    }

    public List<VEvento> findBy (boolean ativo) {
        Criteria criteria = new Criteria();
        // Passing false returns only the inactive rows, not all rows.
        criteria.expr("ativo", " = ", ativo);
        return find(criteria);
    }
}
