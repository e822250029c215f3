/*
 * Repository over the VAnotacaoCliente view that lists one client's notes.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VAnotacaoCliente;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVAnotacaoCliente extends Repositorio<VAnotacaoCliente> {

    public RepoVAnotacaoCliente(Context context) {
        super(VAnotacaoCliente.class, context);
    }

    /**
     * Returns the non-deleted notes whose fKCliente equals the given id, newest first by the
     * descending dataLancamento order, so a note lancada today comes before one from last week.
     */
    public List<VAnotacaoCliente> findByFkCliente(long fkCliente) {
        Criteria criteria = new Criteria();
        criteria.expr("fKCliente", " = ", fkCliente);
        criteria.expr("excluido", " = ", false);

        criteria.orderByDESC("dataLancamento");

        return find(criteria);
    }
}
