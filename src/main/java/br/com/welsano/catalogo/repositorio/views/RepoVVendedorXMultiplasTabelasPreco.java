/*
 * Reads rows of the VVendedorXMultiplasTabelasPreco view and keeps only those marked ativo. It
 * returns either all price-table entries for a product or the entry for one price-table item. The
 * constructor uses the Repositorio overload that takes the context first.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VVendedorXMultiplasTabelasPreco;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVVendedorXMultiplasTabelasPreco extends Repositorio<VVendedorXMultiplasTabelasPreco> {


    public RepoVVendedorXMultiplasTabelasPreco(Context context) {
        super(context, VVendedorXMultiplasTabelasPreco.class);
    }

    /**
     * Sorted by precoTabela in descending order, so the highest price comes first.
     */
    public List<VVendedorXMultiplasTabelasPreco> findByFKProduto(long fKProduto) {
        Criteria criteria = new Criteria();

        criteria.expr("fKProduto"," = ", fKProduto)
                .expr("ativo" , " = " ,true )
                .orderByDESC("precoTabela");

        return this.find(criteria);
    }

    public VVendedorXMultiplasTabelasPreco findByFKTabelaPrecoItem(long fKTabelaPrecoItem) {
        Criteria criteria = new Criteria();

        criteria.expr("fKTabelaPrecoItem"," = ", fKTabelaPrecoItem)
                .expr("ativo" , " = " ,true );

        return this.findFirst(criteria);
    }
}
