/*
 * Repositorio for Transportadora beans, with one query that filters rows by their ativo flag.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Transportadora;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoTransportadora extends Repositorio<Transportadora> {
    public RepoTransportadora(Context context) {
        super(Transportadora.class, context);
    }

    /**
     * Filters on ativo only and sets no sort order. Passing false returns the rows whose ativo is
     * false.
     */
    public List<Transportadora> findBy(boolean ativo) {
        final Criteria criteria = new Criteria();
        criteria.expr("ativo", " = ", ativo);

        return find(criteria);
    }
}
