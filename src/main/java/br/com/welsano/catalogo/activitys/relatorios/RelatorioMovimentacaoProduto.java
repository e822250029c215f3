/*
 * Holds a labelled group of sales-summary rows and its net totals, computed once in the
 * constructor: sales add their quantity and total value, while returns subtract them.
 */
package br.com.welsano.catalogo.activitys.relatorios;

import br.com.welsano.catalogo.beans.views.VResumoVendaProduto;

import java.util.List;

public class RelatorioMovimentacaoProduto {

    private String descricao;
    private List<VResumoVendaProduto> vResumoVendaProdutoList;
    private double quantidade;
    private double valorVenda;

    /**
     * The list is kept as passed, and the totals are computed only here, so later changes to the
     * list do not change them.
     */
    public RelatorioMovimentacaoProduto(String descricao, List<VResumoVendaProduto> vResumoVendaProdutoList) {
        this.descricao = descricao;
        this.vResumoVendaProdutoList = vResumoVendaProdutoList;
        buildData();
    }

    /**
     * Totals start at zero, so a null list gives 0 and 0, and any launch type other than Venda or
     * Devolucao leaves both unchanged. For example, a sale of 10 units worth 100.0 and a return of
     * 2 units worth 20.0 give quantidade 8 and valorVenda 80.0. More returns than sales give
     * negative totals.
     */
    private void buildData() {
        quantidade = 0;
        valorVenda = 0;
        if (vResumoVendaProdutoList == null) return;
        for (VResumoVendaProduto vResumoVendaProduto : vResumoVendaProdutoList) {
            switch (vResumoVendaProduto.getTipoLancamentoEnum()) {
                case Venda:
                    quantidade += vResumoVendaProduto.getQuantidade();
                    valorVenda += vResumoVendaProduto.getValorTotal();
                    break;
                case Devolucao:
                    quantidade -= vResumoVendaProduto.getQuantidade();
                    valorVenda -= vResumoVendaProduto.getValorTotal();
                    break;
            }
        }
    }

    public String getDescricao() {
        return descricao;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public double getValorVenda() {
        return valorVenda;
    }
}
