/*
 * Totals of a shopping cart: product count, item and package quantities, gross, discount, net and
 * consumer values, and the ST and IPI tax amounts. The quantities are doubles, so fractional item
 * and package counts are kept.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VResumoCarrinho extends ModelBase {

    private int quantidadeProdutos;
    private double quantidadeTotalItens;
    private double valorTotalLiquido;
    private double valorTotalBruto;
    private double valorTotalDesconto;
    private double percentualTotalDesconto;
    private double valorTotalSt;
    private double valorTotalIpi;
    private double quantidadeTotalDeEmbalagens;
    private double valorTotalConsumidor;

    public int getQuantidadeProdutos() {
        return quantidadeProdutos;
    }

    public double getQuantidadeTotalItens() {
        return quantidadeTotalItens;
    }

    public double getValorTotalLiquido() {
        return valorTotalLiquido;
    }

    /**
     * Computed on each call from the stored fields, e.g. 1000 net, 50 IPI and 30 ST give 1080.
     */
    public double getValorTotalLiquidoComIpiSt() {
        return (valorTotalLiquido + valorTotalIpi + valorTotalSt);
    }

    public double getValorTotalBruto() {
        return valorTotalBruto;
    }

    public double getValorTotalDesconto() {
        return valorTotalDesconto;
    }

    public double getPercentualTotalDesconto() {
        return percentualTotalDesconto;
    }

    public double getValorTotalSt() {
        return valorTotalSt;
    }

    public double getValorTotalIpi() {
        return valorTotalIpi;
    }

    public double getQuantidadeTotalDeEmbalagens() {
        return quantidadeTotalDeEmbalagens;
    }

    public double getValorTotalConsumidor() {
        return valorTotalConsumidor;
    }
}
