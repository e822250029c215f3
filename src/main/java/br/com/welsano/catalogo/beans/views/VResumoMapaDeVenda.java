/*
 * Sales map for one entry (code, name, team key) over a date range. It holds orders, invoiced
 * amounts split into products, taxes and freight, returns, commissions, portfolio, new customers,
 * and the daily target with working and worked days. The derived getters combine these into
 * averages, the accumulated target, plan attainment and freight and overdue percentages.
 * getPercentualPlanoAtingido chains getValorTotalDasVendas and getValorMetaAcumulado, so a change
 * to either one changes the percentage.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class VResumoMapaDeVenda extends ModelBase {

    private String codigoCatalogo;
    private String nome;
    private long fKEquipe;
    private Date dataInicial;
    private Date dataFinal;
    private Date dataBase;
    private int quantidadePedidos;
    private int cpd;
    private double valorTotalPedidos;
    private double valorBaseCalculoComissaoPedido;
    private double valorComissaoPedido;
    private double valorComissaoDevolucao;
    private int cpdDevolucoes;
    private double valorProdutosFaturado;
    private double valorBrutoProdutosFaturado;
    private double valorTotalFaturado;
    private double valorICMSFaturado;
    private double valorIPIFaturado;
    private double valorFreteFaturado;
    private double valorSTFaturado;
    private double valorDevolucoes;
    private double valorBaseCalculoComissaoFaturado;
    private double valorComissaoFaturado;
    private double valorAtrasoCarteira;
    private double valorCarteira;
    private double valorPedidosAbertos;
    private double valorComissaoPedidoAberto;
    private int clientesNovos;
    /**
     * Every getMediaCPD call overwrites this field; until the first call it keeps whatever value
     * was set.
     */
    private double mediaCPD;
    private double metaDiaria;
    private int diasUteis;
    private int diasTrabalhados;

    public double getValorComissaoDevolucao() {
        return valorComissaoDevolucao;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public String getNome() {
        return nome;
    }

    public long getFKEquipe() {
        return fKEquipe;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public Date getDataBase() {
        return dataBase;
    }

    public int getQuantidadePedidos() {
        return quantidadePedidos;
    }

    public int getCpd() {
        return cpd;
    }

    public double getMediaCPD() {
        // Averages cpd per worked day, e.g. cpd 30 over 15 worked days gives 2.0; a cpd of zero or
        // less yields 0 without dividing.
        if (getCpd() > 0) {
            mediaCPD = getCpd() / (double) diasTrabalhados;
        } else {
            mediaCPD = 0;
        }
        return mediaCPD;
    }

    public double getValorMetaAcumulado() {
        // With no worked days the target falls back to one day's target rather than zero, e.g.
        // metaDiaria 500 gives 5000 after 10 worked days and 500 after 0.
        if (diasTrabalhados > 0) {
            return metaDiaria * diasTrabalhados;
        }
        return metaDiaria;
    }

    public double getPercentualPlanoAtingido() {
        // Sales = invoiced + open orders - returns; a zero or negative total, or a zero target,
        // yields 0%.
        if (getValorTotalDasVendas() > 0 && getValorMetaAcumulado() != 0) {
            // E.g. 4000 invoiced + 1500 open - 500 returned = 5000 in sales against an accumulated
            // target of 4000 gives 125.
            return ((getValorTotalDasVendas() / getValorMetaAcumulado()) * 100);
        }
        return 0;
    }

    public double getPercentualFrete() {
        // Freight over invoiced product value, e.g. 200 over 4000 gives 5; returns 0 when the raw
        // invoiced total, freight included, is not positive.
        if (valorTotalFaturado > 0) {
            return ((valorFreteFaturado / valorProdutosFaturado) * 100);
        }
        return 0;
    }

    public int getClientesNovos() {
        return clientesNovos;
    }

    public double getPercentualAtrasoCarteira() {
        // Overdue share of the portfolio, e.g. 300 overdue of 6000 gives 5; returns 0 when the
        // portfolio is zero or negative.
        if (valorCarteira > 0) {
            return ((valorAtrasoCarteira / valorCarteira) * 100);
        }
        return 0;
    }

    public int getDiasUteis() {
        return diasUteis;
    }

    public int getDiasTrabalhados() {
        return diasTrabalhados;
    }

    public double getMetaDiaria() {
        return metaDiaria;
    }

    public double getValorTotalPedidos() {
        return valorTotalPedidos;
    }

    public double getValorBaseCalculoComissaoPedido() {
        return valorBaseCalculoComissaoPedido;
    }

    public double getValorComissaoPedido() {
        return valorComissaoPedido;
    }

    public double getValorProdutosFaturado() {
        return valorProdutosFaturado;
    }

    public double getValorBrutoProdutosFaturado() {
        return valorBrutoProdutosFaturado;
    }

    // total faturado sem o frete
    public double getValorTotalFaturado() {
        // Only this getter removes freight, e.g. 4200 stored with 200 freight returns 4000;
        // getValorTotalDasVendas and the guard in getPercentualFrete read the raw field instead.
        return valorTotalFaturado - valorFreteFaturado;
    }

    public double getValorICMSFaturado() {
        return valorICMSFaturado;
    }

    public double getValorIPIFaturado() {
        return valorIPIFaturado;
    }

    public double getValorFreteFaturado() {
        return valorFreteFaturado;
    }

    public double getValorSTFaturado() {
        return valorSTFaturado;
    }

    public double getValorBaseCalculoComissaoFaturado() {
        return valorBaseCalculoComissaoFaturado;
    }

    public double getValorComissaoFaturado() {
        return valorComissaoFaturado;
    }

    public double getValorAtrasoCarteira() {
        return valorAtrasoCarteira;
    }

    public double getValorCarteira() {
        return valorCarteira;
    }

    public double getValorPedidosAbertos() {
        return valorPedidosAbertos;
    }

    public double getValorDevolucoes() {
        return valorDevolucoes;
    }

    public double getValorTotalDasVendas() {
        // Reads the raw invoiced field, so freight stays inside the sales total that
        // getPercentualPlanoAtingido compares with the target.
        return valorTotalFaturado + valorPedidosAbertos - valorDevolucoes;
    }
}
