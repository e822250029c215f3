/*
 * Queries Visita rows that are not excluido, either every row of a cliente or one whose
 * dataFimAtendimento is still null. The two findVisitaEmAndamento overloads share the same
 * conditions, and the one taking fkCliente adds a cliente condition.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoVisita extends Repositorio<Visita> {
    public RepoVisita(Context context) {
        super(Visita.class, context);
    }

    /**
     * Sets no sort order and no condition on dataFimAtendimento, so finished and unfinished
     * visitas both come back.
     */
    public List<Visita> findByFkCliente(long fkCliente) {
        List<Visita> listVisita = find(
                new Criteria()
                        .expr("fKCliente", " = ", fkCliente)
                        .expr("excluido", " = ", false)
        );

        return listVisita;
    }

    /**
     * Looks across all clientes. If several rows have a null dataFimAtendimento, findFirst yields
     * only one, and no sort order decides which.
     */
    public Visita findVisitaEmAndamento() {
        return findFirst(
                new Criteria()
                        .expr("excluido", " = ", false)
                        .isNull("dataFimAtendimento")
        );
    }

    /**
     * Same conditions as the overload above plus fKCliente, so a visita still open for a different
     * cliente is not returned here.
     */
    public Visita findVisitaEmAndamento(long fkCliente) {
        return findFirst(
                new Criteria()
                        .expr("fKCliente", " = ", fkCliente)
                        .expr("excluido", " = ", false)
                        .isNull("dataFimAtendimento")
        );
    }
}
