/*
 * Repository for LogAcesso beans, inheriting all reads and writes from Repositorio bound to that
 * class and context.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.LogAcesso;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoLogAcesso extends Repositorio<LogAcesso> {

    public RepoLogAcesso(Context context) {
        super(LogAcesso.class, context);
    }

}
