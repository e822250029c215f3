/*
 * Typed Repositorio for TabelaPrecoXClasseVendedor beans. It adds no queries of its own, so every
 * operation comes from Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoXClasseVendedor;

public class RepoTabelaPrecoXClasseVendedor extends Repositorio<TabelaPrecoXClasseVendedor> {
    public RepoTabelaPrecoXClasseVendedor(Context context) {
        super(TabelaPrecoXClasseVendedor.class, context);
    }
}
