/*
 * Holds the customer-class summary view repository and the configuration repository, both built
 * from one Android Context, along with a configuration field; no methods are defined.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.repositorio.views.RepoVResumoClasseCliente;

public class ResumoClasseClienteService {

    private final RepoVResumoClasseCliente repoVResumoClasseCliente;
    private final RepoConfiguracoes repoConfiguracoes;
    private Configuracoes configuracoes;

    public ResumoClasseClienteService(Context context){
        this.repoVResumoClasseCliente = new RepoVResumoClasseCliente(context);
        this.repoConfiguracoes = new RepoConfiguracoes(context);
    }

}
