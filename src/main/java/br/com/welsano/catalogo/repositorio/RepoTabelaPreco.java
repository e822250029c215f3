/*
 * Repository for TabelaPreco records that uses only the generic Repositorio operations and adds no
 * queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPreco;

public class RepoTabelaPreco extends Repositorio<TabelaPreco> {

    public RepoTabelaPreco(Context context) {
        super(TabelaPreco.class, context);
    }

}
