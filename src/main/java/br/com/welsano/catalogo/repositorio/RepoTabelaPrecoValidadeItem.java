/*
 * Typed Repositorio for TabelaPrecoValidadeItem beans. It adds no methods and gets every operation
 * from the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoValidadeItem;

public class RepoTabelaPrecoValidadeItem extends Repositorio<TabelaPrecoValidadeItem> {
    public RepoTabelaPrecoValidadeItem(Context context) {
        super(TabelaPrecoValidadeItem.class, context);
    }
}
