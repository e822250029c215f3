/*
 * Repository for LogAtualizacao beans; it has no members beyond the constructor, which binds
 * Repositorio to the class and context.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.LogAtualizacao;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoLogAtualizacao extends Repositorio<LogAtualizacao> {

    public RepoLogAtualizacao(Context context) {
        super(LogAtualizacao.class, context);
    }

}
