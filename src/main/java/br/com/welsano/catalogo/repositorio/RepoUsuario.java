package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Usuario;
import br.com.welsano.catalogo.data.DataAccessException;

public class RepoUsuario extends Repositorio<Usuario>{
    public RepoUsuario(Context context) {
        super(Usuario.class, context);
    }

    /**
     * Returns the first non-deleted user with the exact login and the exact senha. The
     * result comes from findFirst and may be null when nothing matches.
     */
    public Usuario buscarUsuario(String login, String senha) throws DataAccessException {
        // the password is compared exactly so that LIKE wildcards in it cannot match other passwords
        Usuario usuario = findFirst(
                "not excluido and " +
                        "login = ? and " +
                        "senha = ?",
                new String[]{login, senha});

        return usuario;
    }

}
