/*
 * Repository bound to the VRegistroAtualizacao view; it adds no queries and uses only the
 * inherited Repositorio methods, built from the given Context.
 */
package br.com.welsano.catalogo.repositorio.sistema.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.views.VRegistroAtualizacao;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVRegistroAtualizacao extends Repositorio<VRegistroAtualizacao> {

    public RepoVRegistroAtualizacao(Context context) {
        super(VRegistroAtualizacao.class, context);

    }
}
