/*
 * Repository over the VComando view that returns pending commands: rows neither deleted nor
 * executed. Results can be narrowed to one command type, given by the enum's value.
 */
package br.com.welsano.catalogo.repositorio.sistema.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.ComandoEnum;
import br.com.welsano.catalogo.beans.sistema.views.VComando;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVComando extends Repositorio<VComando> {

    public RepoVComando(Context context) {
        super(VComando.class, context);

    }


    /**
     * Filters on fKComandoTipo equal to comandoEnum.getValue(), plus the same not-deleted and
     * not-executed conditions as findAllWereNotExecuted; a null comandoEnum throws
     * NullPointerException before any query runs.
     */
    public List<VComando> findAllByTipoComando(ComandoEnum comandoEnum) {
        Criteria criteria = new Criteria();
        criteria.expr("fKComandoTipo", " = ", comandoEnum.getValue());
        criteria.expr("excluido", " = ", false);
        criteria.expr("executado", " = ", false);

        return find(criteria);
    }

    /**
     * Lists pending commands of every type, so a command drops out as soon as either its executado
     * or its excluido flag becomes true.
     */
    public List<VComando> findAllWereNotExecuted() {
        Criteria criteria = new Criteria();
        criteria.expr("excluido", " = ", false);
        criteria.expr("executado", " = ", false);

        return find(criteria);
    }
}
