/*
 * Repository for TabelaPrecoItem records that uses only the generic Repositorio operations and
 * adds no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoItem;

public class RepoTabelaPrecoItem extends Repositorio<TabelaPrecoItem> {


    public RepoTabelaPrecoItem(Context context) {
        super(TabelaPrecoItem.class, context);
    }

}
