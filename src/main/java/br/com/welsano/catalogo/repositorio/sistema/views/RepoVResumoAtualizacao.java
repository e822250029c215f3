/*
 * Repository bound to the VResumoAtualizacao view; it adds no queries and uses only the inherited
 * Repositorio methods, built from the given Context.
 */
package br.com.welsano.catalogo.repositorio.sistema.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.views.VResumoAtualizacao;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVResumoAtualizacao extends Repositorio<VResumoAtualizacao> {

    public RepoVResumoAtualizacao(Context context) {
        super(VResumoAtualizacao.class, context);

    }
}
