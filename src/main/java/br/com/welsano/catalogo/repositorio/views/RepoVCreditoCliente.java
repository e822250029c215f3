/*
 * Fetches a client's credit rows through the generic Repositorio find, filtering on fKCliente.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VCreditoCliente;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVCreditoCliente extends Repositorio<VCreditoCliente> {

    public RepoVCreditoCliente(Context context) {
        super(VCreditoCliente.class, context);
    }

    /**
     * Builds a one-term Criteria on fKCliente and returns the rows that the base class find
     * matches for it.
     */
    public List<VCreditoCliente> findByFkCliente(long fkCliente) {
        Criteria criteria = new Criteria();
        criteria.expr("fKCliente", " = ", fkCliente);

        return super.find(criteria);
    }
}
