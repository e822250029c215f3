/*
 * Typed Repositorio for TabelaPrecoXVendedor beans. The constructor passes the bean class and
 * context to the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoXVendedor;

public class RepoTabelaPrecoXVendedor extends Repositorio<TabelaPrecoXVendedor> {
    public RepoTabelaPrecoXVendedor(Context context) {
        super(TabelaPrecoXVendedor.class, context);
    }
}
