/*
 * Repositorio for TipoTroca beans, with one query that lists the ativo, non-excluido rows in
 * descricao order.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TipoTroca;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoTipoTroca extends Repositorio<TipoTroca> {
    public RepoTipoTroca(Context context) {
        super(TipoTroca.class, context);
    }

    /**
     * Builds a Criteria with ativo true and excluido false, sorted by descricao ascending, and
     * returns what find gives.
     */
    public List<TipoTroca> loadAtivos(){
        Criteria criteria = new Criteria();
        criteria.expr("ativo", " = ", true);
        criteria.expr("excluido", " = ", false);
        criteria.orderByASC("descricao");

        return find(criteria);
    }
}
