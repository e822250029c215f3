/*
 * Flex balance totals for one seller: a credit amount, a debit amount, and separate debit amounts
 * for cart, bonus and campaign. No balance is derived here; credit minus debit is left to callers.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VResumoSaldoFlex extends ModelBase {

    private long fKVendedor;
    private double valorCredito;
    private double valorDebito;
    private double valorDebitoCarrinho;
    private double valorDebitoBonificacao;
    private double valorDebitoCampanha;

    public long getfKVendedor() {
        return fKVendedor;
    }

    public double getValorCredito() {
        return valorCredito;
    }

    public double getValorDebito() {
        return valorDebito;
    }

    public double getValorDebitoCarrinho() {
        return valorDebitoCarrinho;
    }

    public double getValorDebitoBonificacao() {
        return valorDebitoBonificacao;
    }

    public double getValorDebitoCampanha() {
        return valorDebitoCampanha;
    }
}
