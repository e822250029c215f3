/*
 * Repository for ClienteXLimiteDeCredito rows with two lookups by client that skip deleted rows;
 * one also narrows by the payment form key.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.ClienteXLimiteDeCredito;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoClienteXLimiteDeCredito extends Repositorio<ClienteXLimiteDeCredito> {

    public RepoClienteXLimiteDeCredito(Context ctx) {
        super(ClienteXLimiteDeCredito.class, ctx);
    }

    public List<ClienteXLimiteDeCredito> findByFkCliente(long fkCliente) {
        Criteria criteria = new Criteria();
        criteria.expr("fKCliente", " = ", fkCliente);
        criteria.expr("excluido", " = ", false);
        return find(criteria);
    }

    /**
     * Shares the name of the one-argument overload but adds a filter on fKFormaDePagamento equal
     * to the second argument.
     */
    public List<ClienteXLimiteDeCredito> findByFkCliente(long fkCliente, long fkFormaDePagamento) {
        Criteria criteria = new Criteria();
        criteria.expr("fKCliente", " = ", fkCliente);
        criteria.expr("fKFormaDePagamento", " = ", fkFormaDePagamento);
        criteria.expr("excluido", " = ", false);
        return find(criteria);
    }
}
