/*
 * Reads per-state tax settings from the VTributacaoUF view through the generic Repositorio.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VTributacaoUF;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVTributacaoUF extends Repositorio<VTributacaoUF> {


    public RepoVTributacaoUF(Context context) {
        super(VTributacaoUF.class, context);
    }



    /**
     * Builds criteria on fKEstado and fKNcm and returns a single row through findFirst, not a
     * list.
     */
    public VTributacaoUF findVTributacaoUF(long fKNcm, long fKEstado) {

        Criteria criteria = new Criteria()
                .expr("fKEstado", " = ",fKEstado );
                criteria.expr("fKNcm", " = ", fKNcm);

        return this.findFirst(criteria);
    }


}
