/*
 * Repository for ClienteXFormaDePagamento rows that adds a lookup by client.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.ClienteXFormaDePagamento;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoClienteXFormaDePagamento extends Repositorio<ClienteXFormaDePagamento> {

    public RepoClienteXFormaDePagamento(Context ctx) {
        super(ClienteXFormaDePagamento.class, ctx);
    }

    /**
     * Returns every row for the client key whose excluido flag is false, through the inherited
     * find.
     */
    public List<ClienteXFormaDePagamento> findByFKCliente(long fkCliente) {
        Criteria criteria = new Criteria()
                .expr("fKCliente", " = ", fkCliente)
                .expr("excluido", " = ", false);
        return find(criteria);
    }
}
