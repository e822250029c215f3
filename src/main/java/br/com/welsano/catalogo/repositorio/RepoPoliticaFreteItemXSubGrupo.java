/*
 * Repository for PoliticaFreteItemXSubGrupo links that uses only the generic Repositorio
 * operations and adds no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteItemXSubGrupo;

public class RepoPoliticaFreteItemXSubGrupo extends Repositorio<PoliticaFreteItemXSubGrupo> {
    public RepoPoliticaFreteItemXSubGrupo(Context context) {
        super(PoliticaFreteItemXSubGrupo.class, context);
    }
}
