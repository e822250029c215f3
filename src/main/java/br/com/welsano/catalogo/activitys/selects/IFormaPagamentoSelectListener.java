package br.com.welsano.catalogo.activitys.selects;

import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;

import java.io.Serializable;

/**
 * Interface de listener para manipular retornos da seleção de formas de pagamentos.
 */
public interface IFormaPagamentoSelectListener extends Serializable {
    /**
     * Receives the chosen payment form; onNotSelected means the user backed out without choosing
     * one.
     */
    public void onSelected(VTipoCobrancaXFormaPagamento formaPagamento);
    public void onNotSelected();
}
