/*
 * Typed Repositorio for TabelaPrecoXClasseCliente beans. The constructor only hands the bean class
 * and context to the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoXClasseCliente;

public class RepoTabelaPrecoXClasseCliente extends Repositorio<TabelaPrecoXClasseCliente> {
    public RepoTabelaPrecoXClasseCliente(Context context) {
        super(TabelaPrecoXClasseCliente.class, context);
    }
}
