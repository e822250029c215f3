/*
 * Looks up credit-limit rows for a client through the generic Repositorio find with equality
 * conditions, either by client alone or by client and payment method.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VClienteXLimiteDeCredito;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVClienteXLimiteDeCredito extends Repositorio<VClienteXLimiteDeCredito> {
    public RepoVClienteXLimiteDeCredito(Context context) {
        super(VClienteXLimiteDeCredito.class, context);
    }

    public List<VClienteXLimiteDeCredito> findByFkCliente(long fkCliente) {
        Criteria criteria = new Criteria();
        criteria.expr("fKCliente", " = ", fkCliente);

        return super.find(criteria);
    }

    /**
     * Both equality tests are added to one Criteria without or(), so a row must match the client
     * and the payment method.
     */
    public List<VClienteXLimiteDeCredito> findByFkCliente(long fkCliente, long fkFormaDePagamento) {
        Criteria criteria = new Criteria();
        criteria.expr("fKCliente", " = ", fkCliente);
        criteria.expr("fKFormaDePagamento", " = ", fkFormaDePagamento);

        return super.find(criteria);
    }
}
