/*
 * Repository for Comando beans; it adds nothing of its own, so every query and write comes from
 * the generic Repositorio.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.Comando;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoComando extends Repositorio<Comando> {

    public RepoComando(Context context) {
        super(Comando.class, context);
    }

}
