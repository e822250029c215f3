/*
 * Reads non-deleted VVisita rows: the open visit, a client's visit history, or a finished visit.
 * Open and finished visits are told apart by whether dataFimAtendimento is null.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVVisita extends Repositorio<VVisita> {

    public RepoVVisita(Context context) {
        super(VVisita.class, context);
    }


    /**
     * No ordering is set, so if several visits are open, which one comes back depends on findFirst
     * and the database.
     */
    public VVisita findVVisitaEmAndamento(){

        Criteria criteria = new Criteria()
                .expr("excluido",
                        " = ", false)
                .isNull("dataFimAtendimento")
                ;

        return this.findFirst(criteria);
    }

    /**
     * Returns the client's visits, newest first.
     */
    public List<VVisita> findByFkCliente(long fKCliente){

        Criteria criteria = new Criteria()
                .expr("fKCliente",
                        " = ",fKCliente)
                .expr("excluido", " = ",false)
                .orderByDESC("dataInicioAtendimento");

        return this.find(criteria);
    }


    /**
     * Returns only one finished visit, picked without any ordering, not a list.
     */
    public VVisita findVisitasConcluidas(){

        Criteria criteria = new Criteria()
                .expr("excluido",
                        " = ", false)
                .isNotNull("dataFimAtendimento")
                ;

        return this.findFirst(criteria);
    }

}
