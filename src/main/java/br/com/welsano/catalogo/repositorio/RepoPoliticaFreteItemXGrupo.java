/*
 * Repository for PoliticaFreteItemXGrupo links that uses only the generic Repositorio operations
 * and adds no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteItemXGrupo;

public class RepoPoliticaFreteItemXGrupo extends Repositorio<PoliticaFreteItemXGrupo> {
    public RepoPoliticaFreteItemXGrupo(Context context) {
        super(PoliticaFreteItemXGrupo.class, context);
    }
}
