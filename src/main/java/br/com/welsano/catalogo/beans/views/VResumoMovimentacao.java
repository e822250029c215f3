/*
 * Sums a list of per-day VResumoVendedorPorDia rows into totals for a period. The totals cover
 * target, invoiced, returned, ordered and open values, the product, freight, ST and IPI parts, and
 * counts of orders, invoices, contacts and new customers. All totals are built once, in the
 * constructor. The getters only read them or derive ratios: plan attainment, prospected
 * attainment, average ticket and the shortfall against the earlier days' target. Unlike the other
 * views it extends no base class and has no setters.
 */
package br.com.welsano.catalogo.beans.views;

import java.util.List;

public class VResumoMovimentacao {

    private double valorMetaAcumulada;
    private double valorMetaAcumuladaAnterior;
    private double valorFaturado;
    private double valorFaturadoLiquido;
    private double valorDevolucao;
    private double valorPedidos;
    private double valorPedidosEmAberto;
    private double valorProdutosFaturado;
    private double valorFreteFaturado;
    private double valorSTFaturado;
    private double valorIPIFaturado;

    private double valorProdutosDevolucoes;
    private double valorFreteDevolucoes;
    private double valorSTDevolucoes;
    private double valorIPIDevolucoes;

    private int quantidadePedidos;
    private int quantidadeNotasFiscais;
    private int quantidadePedidosEmAberto;
    private int valorComissaoPedidosEmAberto;

    private int quantidadeAtendimentos;
    private int quantidadeClientesNovos;
    private int quantidadeAtendimentosConcretizados;

    public VResumoMovimentacao(List<VResumoVendedorPorDia> list) {
        // Zeroes every total before summing. A null list returns right after this and leaves all
        // totals at 0; an empty list skips the loop with the same result.
        resetValues();
        if (list == null) return;
        for (int indice = 0; indice < list.size(); indice++) {
            // Each pass adds one day's values to the running totals; list order matters only for
            // the previous-target total below.
            this.valorMetaAcumulada += list.get(indice).getMetaDiaria();
            this.valorFaturado += list.get(indice).getValorFaturado();
            this.valorFaturadoLiquido += list.get(indice).getValorFaturadoLiquido();
            this.valorDevolucao += list.get(indice).getValorDevolucoes();
            this.valorPedidos += list.get(indice).getValorPedidos();
            this.valorPedidosEmAberto += list.get(indice).getValorPedidosAbertos();
            this.valorProdutosFaturado += list.get(indice).getValorProdutosFaturado();
            this.valorFreteFaturado += list.get(indice).getValorFreteFaturado();
            this.valorSTFaturado += list.get(indice).getValorSTFaturado();
            this.valorIPIFaturado += list.get(indice).getValorIPIFaturado();

            this.valorProdutosDevolucoes += list.get(indice).getValorProdutosDevolucoes();
            this.valorFreteDevolucoes += list.get(indice).getValorFreteDevolucoes();
            this.valorSTDevolucoes += list.get(indice).getValorSTDevolucoes();
            this.valorIPIDevolucoes += list.get(indice).getValorIPIDevolucoes();

            this.quantidadePedidos += list.get(indice).getQuantidadePedidos();
            this.quantidadeNotasFiscais += list.get(indice).getQuantidadeNotasFiscais();
            this.quantidadePedidosEmAberto += list.get(indice).getQuantidadePedidosEmAberto();

            this.quantidadeAtendimentos += list.get(indice).getQuantidadeAtendimentos();
            this.quantidadeClientesNovos += list.get(indice).getClientesNovos();
            this.quantidadeAtendimentosConcretizados += list.get(indice).getQuantidadeAtendimentosConcretizados();
            // a meta anterior acumula todos os dias exceto o último da lista
            if ((indice + 1) < list.size()) {
                // E.g. three days with a target of 100 each give valorMetaAcumulada 300 and
                // valorMetaAcumuladaAnterior 200.
                this.valorMetaAcumuladaAnterior += list.get(indice).getMetaDiaria();
            }
        }
    }

    private void resetValues() {
        valorMetaAcumulada = 0;
        valorMetaAcumuladaAnterior = 0;
        valorFaturado = 0;
        valorFaturadoLiquido = 0;
        valorDevolucao = 0;
        valorPedidos = 0;
        valorProdutosFaturado = 0;
        valorFreteFaturado = 0;
        valorSTFaturado = 0;
        valorIPIFaturado = 0;

        valorProdutosDevolucoes = 0;
        valorFreteDevolucoes = 0;
        valorSTDevolucoes = 0;
        valorIPIDevolucoes = 0;

        quantidadePedidos = 0;
        quantidadeNotasFiscais = 0;
        quantidadePedidosEmAberto = 0;
        valorComissaoPedidosEmAberto = 0;

        quantidadeAtendimentos = 0;
        quantidadeClientesNovos = 0;
        quantidadeAtendimentosConcretizados = 0;
    }

    public double getValorMetaAcumuladaAnterior() {
        return valorMetaAcumuladaAnterior;
    }

    public double getValorMetaAcumulada() {
        return valorMetaAcumulada;
    }

    public double getValorPlanoDiferenca() {
        // A shortfall is reported only while invoiced plus open orders stay under 100 percent of
        // the full target, and it is measured against the target up to the day before the last,
        // e.g. anterior 200 and net invoiced 150 give 50. A zero target makes the percentage 0, so
        // the difference is still returned.
        if (getPercentualPlanoProspectado() < 100.0) {
            return valorMetaAcumuladaAnterior - valorFaturadoLiquido;
        } else {
            return 0;
        }
    }

    public double getValorTicketMedio() {
        // Net invoiced per invoice, e.g. 900 over 3 invoices gives 300; with no invoices it
        // returns 0 instead of dividing.
        if (quantidadeNotasFiscais == 0) return 0;
        return valorFaturadoLiquido / quantidadeNotasFiscais;
    }

    public double getValorFaturadoBruto() {
        // Returns the sum of each day's getValorFaturado, exposed under the name bruto.
        return valorFaturado;
    }

    public double getValorFaturadoLiquido() {
        return valorFaturadoLiquido;
    }

    public double getValorDevolucao() {
        return valorDevolucao;
    }

    public double getValorPedidos() {
        return valorPedidos;
    }

    public int getQuantidadePedidos() {
        return quantidadePedidos;
    }

    public int getQuantidadeNotasFiscais() {
        return quantidadeNotasFiscais;
    }

    public int getQuantidadePedidosEmAberto() {
        return quantidadePedidosEmAberto;
    }

    public int getValorComissaoPedidosEmAberto() {
        return valorComissaoPedidosEmAberto;
    }

    public int getQuantidadeAtendimentos() {
        return quantidadeAtendimentos;
    }

    public int getQuantidadeClientesNovos() {
        return quantidadeClientesNovos;
    }

    public int getQuantidadeAtendimentosConcretizados() {
        return quantidadeAtendimentosConcretizados;
    }

    public double getPercentualPlanoAtingido() {
        // Net invoiced over the full accumulated target, e.g. 600 of 1000 gives 60; a zero target
        // gives 0.
        if (this.valorMetaAcumulada == 0) return 0.0;
        return ((valorFaturadoLiquido / this.valorMetaAcumulada) * 100.0);
    }

    public double getPercentualPlanoProspectado() {
        if (this.valorMetaAcumulada == 0) return 0.0;
        // Adds open orders to net invoiced, e.g. 600 + 200 over 1000 gives 80, so the result is
        // never below getPercentualPlanoAtingido while open orders are not negative.
        double faturadoLiquidoMaisPedidosAberto = valorFaturadoLiquido + valorPedidosEmAberto;
        return ((faturadoLiquidoMaisPedidosAberto / this.valorMetaAcumulada) * 100.0);
    }

    public double getValorPedidosEmAberto() {
        return valorPedidosEmAberto;
    }
}
