/*
 * Repository for PoliticaFrete records that uses only the generic Repositorio operations and adds
 * no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFrete;

public class RepoPoliticaFrete extends Repositorio<PoliticaFrete> {
    public RepoPoliticaFrete(Context context) {
        super(PoliticaFrete.class, context);
    }
}
