/*
 * Repository for StatusAtualizacao beans; unlike the others here, it calls the base constructor
 * overload that takes the context before the class.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.StatusAtualizacao;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoStatusAtualizacao extends Repositorio<StatusAtualizacao> {

    public RepoStatusAtualizacao(Context context) {
        super(context, StatusAtualizacao.class);
    }

}
