/*
 * One product's prices within a price-table validity period, including minimum, maximum, deferred
 * and original prices and a per-item discount ceiling.
 */
package br.com.welsano.catalogo.beans;

public class TabelaPrecoValidadeItem extends ModelBase {
    private long fKTabelaPrecoValidade;
    private long fKProduto;
    private double precoVenda;
    private double precoVendaMinimo;
    private double precoVendaMaximo;
    private double precoVendaDiferido;
    private double percentualDescontoMaximo;
    private String codigoCatalogo;
    private double precoOriginal;
    private boolean usarDescontoDaTabela;

}
