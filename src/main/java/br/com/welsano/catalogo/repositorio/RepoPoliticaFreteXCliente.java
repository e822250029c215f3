/*
 * Repository that links freight policies to clients, and finds the first non-deleted link for a
 * client.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteXCliente;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoPoliticaFreteXCliente extends Repositorio<PoliticaFreteXCliente> {
    public RepoPoliticaFreteXCliente(Context context) {
        super(PoliticaFreteXCliente.class, context);
    }
    public PoliticaFreteXCliente findByFKCliente(long idCliente) {

        Criteria c = new Criteria();

        // If a client has several unflagged links, findFirst returns only one of them.
        c.expr("fKCliente", " = ", idCliente)
                .expr("excluido", " = ", false)
        ;

        return findFirst(c);

    }

}
