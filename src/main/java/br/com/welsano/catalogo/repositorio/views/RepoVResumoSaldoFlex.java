/*
 * Fetches the flex balance summary of one seller; findFirst returns only the first row matching
 * the seller, and no deletion filter or ordering is set.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VResumoSaldoFlex;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVResumoSaldoFlex extends Repositorio<VResumoSaldoFlex> {

    public RepoVResumoSaldoFlex(Context context) {
        super(VResumoSaldoFlex.class, context);
    }

    public VResumoSaldoFlex findVResumoSaldoFlex(long fkVendedor) {

        Criteria criteria = new Criteria();
        criteria.expr("fKVendedor", " = ", fkVendedor);

        return super.findFirst(criteria);
    }
}
