/*
 * Sums a list of ERP orders into totals: record count, open-order value, ordered value, invoiced
 * product value, invoiced freight, and freight as a fraction of invoiced value. All the work
 * happens once in the constructor, and the getters only read the results.
 */
package br.com.welsano.catalogo.activitys.pedidos;

import br.com.welsano.catalogo.beans.views.VPedidoERP;

import java.util.List;

public class DataManagerPedidos {

    private int quantidadeRegistros;
    private double valorPedidosEmAberto;
    private double valorPedidos;
    private double valorFaturado;
    private double valorFrete;
    private double percentualFrete;

    public DataManagerPedidos(List<VPedidoERP> list) {

        // A null list leaves every total at zero.
        if (list == null) {
            return;
        }

        quantidadeRegistros = list.size();

        for (VPedidoERP obj : list) {

            // An order counts as open only when its invoiced product value is exactly zero, and
            // then its full total goes into the open sum.
            if (obj.getValorProdutosFaturado() == 0) {
                this.valorPedidosEmAberto += obj.getValorTotal();
            }
            this.valorPedidos += obj.getValorTotal();
            this.valorFaturado += obj.getValorProdutosFaturado();
            this.valorFrete += obj.getValorFreteFaturado();
        }

        // This guards the division, so the ratio stays 0 when nothing was invoiced. For example,
        // freight 50 over invoiced 1000 gives 0.05, a fraction rather than a percent.
        if (valorFaturado > 0) {
            percentualFrete = (valorFrete / valorFaturado);
        }
    }

    public int getQuantidadeRegistros() {
        return quantidadeRegistros;
    }

    public double getValorPedidosEmAberto() {
        return valorPedidosEmAberto;
    }

    public double getValorPedidos() {
        return valorPedidos;
    }

    public double getValorFaturado() {
        return valorFaturado;
    }

    public double getValorFrete() {
        return valorFrete;
    }

    public double getPercentualFrete() {
        return percentualFrete;
    }

    public double getValorTotal() {
        return valorFaturado + valorPedidosEmAberto + valorFrete;
    }

}
