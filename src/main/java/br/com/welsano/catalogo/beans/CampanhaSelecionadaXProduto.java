/*
 * Links a selected campaign and a product by long keys, adding quantity, bonus price, type and
 * sequence; no accessors.
 */
package br.com.welsano.catalogo.beans;

public class CampanhaSelecionadaXProduto extends ModelBase{
    //region "Attributes"
    private long fKCampanha;
    private long fKProduto;
    private double quantidade;
    private double precoBonificado;
    private int tipo;
    private String codigoCatalogo;
    private int sequencia;
    //endregion
}
