/*
 * Repository for Email beans; only the constructor is defined, and it passes the class and context
 * to Repositorio.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.Email;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoEmail extends Repositorio<Email> {

    public RepoEmail(Context context) {
        super(Email.class, context);
    }
}
