/*
 * Lists one seller's daily summary rows between two dates through the inherited find.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VResumoVendedorPorDia;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.Calendar;
import java.util.List;

public class RepoVResumoVendedorPorDia extends Repositorio<VResumoVendedorPorDia> {

    public RepoVResumoVendedorPorDia(Context context) {
        super (VResumoVendedorPorDia.class, context);
    }

    public List<VResumoVendedorPorDia> findVResumoVendedorPorDia(long fkVendedor, Calendar calDataInicial, Calendar calDataFinal) {

        // Both bounds are inclusive, using >= and <= with explicit and() joins; getTime passes
        // each Calendar as a Date, so a null Calendar throws NullPointerException. No order is
        // requested.
        Criteria criteria = new Criteria()
                .expr("fKVendedor", " = ", fkVendedor)
                .and()
                .expr("data", " >= ", calDataInicial.getTime())
                .and()
                .expr("data", " <= ", calDataFinal.getTime());

        return super.find(criteria);
    }
}
