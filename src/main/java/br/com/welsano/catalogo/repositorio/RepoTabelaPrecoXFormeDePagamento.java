/*
 * Typed Repositorio for TabelaPrecoXFormaDePagamento beans, declared as
 * RepoTabelaPrecoXFormeDePagamento. It adds no methods beyond the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoXFormaDePagamento;

public class RepoTabelaPrecoXFormeDePagamento extends Repositorio<TabelaPrecoXFormaDePagamento> {
    public RepoTabelaPrecoXFormeDePagamento(Context context) {
        super(TabelaPrecoXFormaDePagamento.class, context);
    }
}
