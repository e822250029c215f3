/*
 * Repository that links freight policies to states, and finds the first non-deleted link for a
 * state code.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteXUF;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoPoliticaFreteXUF extends Repositorio<PoliticaFreteXUF> {
    public RepoPoliticaFreteXUF(Context context) {
        super(PoliticaFreteXUF.class, context);
    }
    public PoliticaFreteXUF findByUF(String uf) {

        Criteria c = new Criteria();

        // The uf value is compared by equality, so its case and spacing must match the stored
        // code.
        c.expr("uf", " = ", uf)
                .expr("excluido", " = ", false)
        ;

        return findFirst(c);

    }

}
