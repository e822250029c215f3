/*
 * Repository for price-table validity records that uses only the generic Repositorio operations
 * and adds no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoValidade;

public class RepoTabelaPrecoValidade extends Repositorio<TabelaPrecoValidade> {

    public RepoTabelaPrecoValidade(Context context) {
        super(TabelaPrecoValidade.class, context);
    }


}
