/*
 * Links a price table to a payment method, with an active flag.
 */
package br.com.welsano.catalogo.beans;

public class TabelaPrecoXFormaDePagamento extends ModelBase {
    private long fKTabelaPreco;
    private long fKFormaDePagamento;
    private boolean ativo;
}
