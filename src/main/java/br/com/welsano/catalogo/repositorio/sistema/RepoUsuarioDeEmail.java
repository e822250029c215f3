/*
 * Repository for UsuarioDeEmail beans; the constructor only binds the generic Repositorio to that
 * class and the given context.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.UsuarioDeEmail;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoUsuarioDeEmail extends Repositorio<UsuarioDeEmail> {

    public RepoUsuarioDeEmail(Context context) {
        super(UsuarioDeEmail.class, context);
    }

}
