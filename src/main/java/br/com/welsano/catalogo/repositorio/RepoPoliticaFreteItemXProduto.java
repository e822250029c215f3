/*
 * Repository for PoliticaFreteItemXProduto links that uses only the generic Repositorio operations
 * and adds no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteItemXProduto;

public class RepoPoliticaFreteItemXProduto extends Repositorio<PoliticaFreteItemXProduto> {
    public RepoPoliticaFreteItemXProduto(Context context) {
        super(PoliticaFreteItemXProduto.class, context);
    }
}
