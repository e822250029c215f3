/*
 * Repository for freight-policy items that finds the bracket of a policy whose value range
 * contains a given amount.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteItem;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoPoliticaFreteItem extends Repositorio<PoliticaFreteItem> {
    public RepoPoliticaFreteItem(Context context) {
        super(PoliticaFreteItem.class, context);
    }
    public PoliticaFreteItem findByFKPolicitaFrete(long idPolicitaFrete, double valor) {

        Criteria c = new Criteria();

        // The range is inclusive at both ends: with valorInicial 100 and valorFinal 200, the
        // values 100 and 200 both match. Where ranges overlap, findFirst returns one row only.
        c.expr("fKPoliticaFrete", " = ", idPolicitaFrete)
                .expr("valorInicial", " <= ", valor)
                .expr("valorFinal", " >= ", valor)
                .expr("excluido", " = ", false)
        ;

        return findFirst(c);

    }

}
