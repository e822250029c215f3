/*
 * Links a billing type to a payment method by their keys.
 */
package br.com.welsano.catalogo.beans;

public class TipoCobrancaXFormaPagamento extends ModelBase{
    private long fKTipoCobranca;
    private long fKFormaPagamento;
}
