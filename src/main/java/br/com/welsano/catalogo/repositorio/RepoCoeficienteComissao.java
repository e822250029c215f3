/*
 * Repository for CoeficienteComissao rows that picks a single coefficient from the
 * percentualAtraso ranges.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.CoeficienteComissao;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoCoeficienteComissao extends Repositorio<CoeficienteComissao>
{
    public RepoCoeficienteComissao( Context ctx )
    {
        super( CoeficienteComissao.class, ctx );
    }

    /**
     * Keeps rows not deleted whose initial and final bounds are each at least the given values,
     * then takes the row with the highest percentualComissao.
     */
    public CoeficienteComissao findByPercentualInicialPercentualFinal(double percentualInicial, double percentualFinal)
    {
        Criteria criteria = new Criteria();
        criteria.expr("percentualAtrasoInicial", " >= ", percentualInicial);
        criteria.expr("percentualAtrasoFinal", " >= ", percentualFinal);
        criteria.expr("excluido", " != ", true);
        criteria.orderByDESC("percentualComissao");
        return findFirst(criteria);
    }

    /**
     * Keeps rows that start at or below percentualAtraso and takes the one with the largest
     * percentualAtrasoFinal. Example: with bands 0–10, 10–20 and 20–30, a value of 15 leaves the
     * first two, and 10–20 wins.
     */
    public CoeficienteComissao findByPercentualAtraso(double percentualAtraso){
        Criteria criteria = new Criteria();
        criteria.expr("percentualAtrasoInicial", " <= ", percentualAtraso);
        criteria.expr("excluido", " != ", true);
        criteria.orderByDESC("percentualAtrasoFinal");
        criteria.limit(1);
        return findFirst(criteria);
    }

}
