/*
 * Repository that links freight policies to carriers, and finds the first non-deleted link for a
 * carrier id.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteXTransportadora;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoPoliticaFreteXTransportadora extends Repositorio<PoliticaFreteXTransportadora> {
    public RepoPoliticaFreteXTransportadora(Context context) {
        super(PoliticaFreteXTransportadora.class, context);
    }
    public PoliticaFreteXTransportadora findByFKTransportadora(long idTransportadora) {

        Criteria c = new Criteria();

        // Rows flagged excluido are ignored, and if several unflagged rows match, findFirst yields
        // only one.
        c.expr("fKTransportadora", " = ", idTransportadora)
                .expr("excluido", " = ", false)
        ;

        return findFirst(c);

    }

}
