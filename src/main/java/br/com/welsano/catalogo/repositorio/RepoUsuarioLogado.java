/*
 * Typed Repositorio for UsuarioLogado beans. It adds no methods and relies on the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.UsuarioLogado;

public class RepoUsuarioLogado  extends Repositorio<UsuarioLogado>{
    public RepoUsuarioLogado(Context context) {
        super(UsuarioLogado.class, context);
    }
}
