/*
 * Repository for ComandoExecutado beans: the constructor passes the bean class and context to
 * Repositorio, which supplies every query and write.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.ComandoExecutado;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoComandoExecutado extends Repositorio<ComandoExecutado> {

    public RepoComandoExecutado(Context context) {
        super(ComandoExecutado.class, context);
    }

}
