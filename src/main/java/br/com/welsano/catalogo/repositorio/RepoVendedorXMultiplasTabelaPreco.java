/*
 * Typed Repositorio for VendedorXMultiplasTabelaPreco beans. It adds no methods beyond the generic
 * base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.VendedorXMultiplasTabelaPreco;

public class RepoVendedorXMultiplasTabelaPreco extends Repositorio<VendedorXMultiplasTabelaPreco> {
    public RepoVendedorXMultiplasTabelaPreco(Context context) {
        super(VendedorXMultiplasTabelaPreco.class, context);
    }
}
