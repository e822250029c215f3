/*
 * Read-only record of a past sale of a product to a customer: document number and date, quantity
 * and unit value, plus the current sale price and discount percentage, all exposed only through
 * getters.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class VPrecoUltimaVendaProduto extends ModelBase {
    private long fKCliente;
    private Date dataEmissao;
    private int numeroDocumento;
    private double quantidade;
    private double valorUnitario;
    private double precoVendaAtual;
    private double percentualDesconto;

    /**
     * Assigns nothing, so a new instance reports 0 for every number and null for the issue date.
     */
    public VPrecoUltimaVendaProduto() {

    }

    public long getfKCliente() {
        return fKCliente;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public int getNumeroDocumento() {
        return numeroDocumento;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    public double getPrecoVendaAtual() {
        return precoVendaAtual;
    }

    public double getPercentualDesconto() {
        return percentualDesconto;
    }
}
