/*
 * Looks up Estado rows by their sigla through RepoEstado, which is created from the Context. The
 * constructor also builds a city repository and VisitaService and OrcamentoService instances, but
 * the state lookups read only RepoEstado.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.Estado;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.RepoCidade;
import br.com.welsano.catalogo.repositorio.RepoEstado;

public class EnderecoService {

    final RepoEstado repoEstado;
    final RepoCidade repoCidade;
    final VisitaService visitaService;
    final OrcamentoService orcamentoService;

    public EnderecoService(Context context) {
        repoEstado = new RepoEstado(context);
        repoCidade = new RepoCidade(context);
        visitaService = new VisitaService(context);
        orcamentoService = new OrcamentoService(context);
    }

    /**
     * Builds a plain equality expression and returns whatever findFirst yields for the first
     * matching row.
     */
    public Estado findByUF(String sigla){
        Criteria criteria = new Criteria()
                .expr("sigla", " = ", sigla);
        return repoEstado.findFirst(criteria);
    }
    /**
     * Uses Criteria.like.exact rather than the literal operator used in findByUF, and returns true
     * when at least one row matches.
     */
    public boolean hasUF(String sigla){
        Criteria criteria = new Criteria()
                .expr("sigla", Criteria.like.exact, sigla);
        return  repoEstado.count(criteria) > 0;

    }

    public Estado findEstadoEmAtendimento() {
        return null;
    }
}
