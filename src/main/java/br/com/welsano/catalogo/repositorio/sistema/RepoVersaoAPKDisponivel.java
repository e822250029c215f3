/*
 * Repository for VersaoAPKDisponivel beans; the constructor only binds the generic Repositorio to
 * that class and the given context.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.VersaoAPKDisponivel;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVersaoAPKDisponivel extends Repositorio<VersaoAPKDisponivel> {

    public RepoVersaoAPKDisponivel(Context context) {
        super(VersaoAPKDisponivel.class, context);
    }

}
