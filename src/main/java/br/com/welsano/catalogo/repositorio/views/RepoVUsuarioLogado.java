/*
 * Gives typed access to the VUsuarioLogado view through the inherited Repositorio methods and adds
 * none of its own.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVUsuarioLogado extends Repositorio<VUsuarioLogado> {

    public RepoVUsuarioLogado(Context context) {
        super(VUsuarioLogado.class, context);
    }
}
