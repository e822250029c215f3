/*
 * Repository for Equipe rows with only the operations inherited from Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Equipe;

public class RepoEquipe extends Repositorio<Equipe>{

    public RepoEquipe(Context ctx) {
        super(Equipe.class, ctx);
    }

}
