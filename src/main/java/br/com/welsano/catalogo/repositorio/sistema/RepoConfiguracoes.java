/*
 * Repository for Configuracoes beans with no added methods; the bean class given to the base
 * constructor selects what it reads and writes.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoConfiguracoes extends Repositorio<Configuracoes> {

    public RepoConfiguracoes(Context context) {
        super(Configuracoes.class, context);
    }

}
