/*
 * Looks up the calendar summary row for one month of one year, returning the first match from
 * findFirst.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VResumoCalendario;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVResumoCalendario extends Repositorio<VResumoCalendario> {

    public RepoVResumoCalendario(Context context) {
        super(VResumoCalendario.class, context);
    }

    /**
     * Parameters come as mes then ano, while the criteria tests ano first, joined to mes by an
     * explicit and().
     */
    public VResumoCalendario findVResumoCalendario(int mes, int ano) {

        Criteria criteria = new Criteria()
                .expr("ano", " = ", ano)
                .and()
                .expr("mes", " = ", mes);

        return super.findFirst(criteria);
    }
}
