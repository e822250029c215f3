/*
 * One product's prices within a price table: sale, minimum, maximum and deferred prices, original
 * price and value and cost types.
 */
package br.com.welsano.catalogo.beans;

public class TabelaPrecoItem extends ModelBase {

    private long fKTabelaPreco;
    private long fKProduto;
    private double precoVenda;
    private double precoVendaMinimo;
    private double precoVendaMaximo;
    private double precoVendaDiferido;
    private int tipoValor;
    private int tipoCusto;
    private String codigoCatalogo;
    private double precoOriginal;
}
