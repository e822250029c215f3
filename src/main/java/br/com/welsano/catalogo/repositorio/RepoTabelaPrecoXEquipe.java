/*
 * Typed Repositorio for TabelaPrecoXEquipe beans. It adds no methods and relies on Repositorio for
 * every operation.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoXEquipe;

public class RepoTabelaPrecoXEquipe extends Repositorio<TabelaPrecoXEquipe> {
    public RepoTabelaPrecoXEquipe(Context context) {
        super(TabelaPrecoXEquipe.class, context);
    }
}
