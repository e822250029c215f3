/*
 * Pairs a percentualAtraso interval, bounded by the inicial and final fields, with a
 * percentualComissao; values are only read through getters.
 */
package br.com.welsano.catalogo.beans;

public class CoeficienteComissao extends ModelBase {
    //region "Attributes"
    private double percentualAtrasoInicial;
    private double percentualAtrasoFinal;
    private double percentualComissao;
    //endregion

    //region "Getters"
    public double getPercentualAtrasoInicial() { return percentualAtrasoInicial; }
    public double getPercentualAtrasoFinal() { return percentualAtrasoFinal; }
    public double getPercentualComissao() { return percentualComissao; }
    //endregion
}
