/*
 * Repositorio over the VClasseCliente view bean, with one query that filters by ativo and sorts by
 * descricao.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VClasseCliente;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoVClasseCliente extends Repositorio<VClasseCliente> {
    public RepoVClasseCliente(Context context) {
        super(VClasseCliente.class, context);
    }

    /**
     * Sets a condition only on ativo, with no excluido condition, and sorts by descricao
     * ascending. Pass false to list the rows that are not ativo.
     */
    public List<VClasseCliente> findBy(boolean ativo) {
        final Criteria criteria = new Criteria();
        criteria.expr("ativo", " = ", ativo);
        criteria.orderByASC("descricao");

        return find(criteria);
    }
}
