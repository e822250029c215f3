/*
 * Repository that links freight policies to sellers, and finds the first non-deleted link for a
 * seller id.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteXVendedor;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoPoliticaFreteXVendedor extends Repositorio<PoliticaFreteXVendedor> {
    public RepoPoliticaFreteXVendedor(Context context) {
        super(PoliticaFreteXVendedor.class, context);
    }
    public PoliticaFreteXVendedor findByFKVendedor(long idVendedor) {

        Criteria c = new Criteria();

        // Rows flagged excluido are ignored, and if several unflagged rows match, findFirst yields
        // only one.
        c.expr("fKVendedor", " = ", idVendedor)
                .expr("excluido", " = ", false)
        ;

        return findFirst(c);

    }

}
