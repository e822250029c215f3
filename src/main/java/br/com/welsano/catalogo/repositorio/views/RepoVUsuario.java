package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VUsuario;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVUsuario extends Repositorio<VUsuario> {

    public RepoVUsuario(Context context) {
        super(VUsuario.class, context);
    }

    /**
     * Compares the login and the plain password with " = ", as findByUsuarioSenhaCrypt does.
     * Returns the first match, or whatever findFirst returns when nothing matches.
     */
    public VUsuario findByUsuarioSenha(String login, String senha) {

        Criteria criteria = new Criteria()
                .expr("login", " = ", login)
                .expr("senha", " = ", senha)
        ;

        return this.findFirst(criteria);
    }

    /**
     * Looks the user up by login and already-encrypted password. The caller must pass the value in
     * the same encrypted form stored in senhaCrypt.
     */
    public VUsuario findByUsuarioSenhaCrypt(String login, String senhaCrypt) {
        Criteria criteria = new Criteria()
                .expr("login", " = ", login)
                .expr("senhaCrypt", " = ", senhaCrypt)
        ;

        return this.findFirst(criteria);
    }
}
