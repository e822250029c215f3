/*
 * Gives read-only access to two commission views, holding one repository per view created from the
 * Context. Each method hands the caller's Criteria to its repository unchanged and returns either
 * individual commission entries or summarized totals.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VComissaoLancamento;
import br.com.welsano.catalogo.beans.views.VResumoComissao;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.views.RepoVComissaoLancamento;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoComissao;

import java.util.List;

public class ComissaoService {

    private final RepoVComissaoLancamento repoVComissaoLancamento;
    private final RepoVResumoComissao repoVResumoComissao;


    public ComissaoService(Context context) {
        this.repoVComissaoLancamento = new RepoVComissaoLancamento(context);
        this.repoVResumoComissao = new RepoVResumoComissao(context);
    }

    public List<VComissaoLancamento> findVComissaoLancamentoByCriteria(Criteria criteria){
        return repoVComissaoLancamento.find(criteria);
    }

    /**
     * Summaries go through the repository's dedicated findVResumoComissao query rather than the
     * generic find used for entries.
     */
    public List<VResumoComissao> findVResumoComissaoByCriteria(Criteria criteria){
        return repoVResumoComissao.findVResumoComissao(criteria);
    }

}
