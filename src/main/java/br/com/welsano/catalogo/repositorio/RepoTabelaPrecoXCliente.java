/*
 * Typed Repositorio for TabelaPrecoXCliente beans. The constructor passes the bean class and
 * context to the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoXCliente;

public class RepoTabelaPrecoXCliente extends Repositorio<TabelaPrecoXCliente> {
    public RepoTabelaPrecoXCliente(Context context) {
        super(TabelaPrecoXCliente.class, context);
    }
}
