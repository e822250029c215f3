/*
 * A billing type with code, description, movement type, an orders flag and two separately kept
 * lists of billing-to-payment-method views.
 */
package br.com.welsano.catalogo.beans;

import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;

import java.util.List;

public class TipoCobranca extends ModelBase{

    private String codigo;
    private String descricao;
    private int tipoMovimentacao;
    private boolean habilitarEmPedidos;
    private String codigoCatalogo;
    /**
     * Both lists start null; callers must set them before iterating what the getters return.
     */
    private List<VTipoCobrancaXFormaPagamento> vTipoCobrancaXFormaPagamentoList;
    private List<VTipoCobrancaXFormaPagamento> vTipoCobrancaXFormaPagamentoNaoDisponiveisList;

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public String getDescricao() {
        return descricao;
    }

    public int getTipoMovimentacao() {
        return tipoMovimentacao;
    }

    public boolean isHabilitarEmPedidos() {
        return habilitarEmPedidos;
    }

    @Override
    public String toString() {
        // Formatting with %s prints "null" when descricao is unset instead of throwing.
        return String.format("%s", descricao);
    }


    // region Getters, Setters

    public List<VTipoCobrancaXFormaPagamento> getVTipoCobrancaXFormaPagamentoList() {
        return vTipoCobrancaXFormaPagamentoList;
    }

    /**
     * Setter names drop the V of the getter names; each stores the caller's list reference, so
     * later changes to that list show through the getters.
     */
    public void setTipoCobrancaXFormaPagamentoNaoDisponiveisList(List<VTipoCobrancaXFormaPagamento> vTipoCobrancaXFormaPagamentoNaoDisponiveisList) {
        this.vTipoCobrancaXFormaPagamentoNaoDisponiveisList = vTipoCobrancaXFormaPagamentoNaoDisponiveisList;
    }

    public List<VTipoCobrancaXFormaPagamento> getVTipoCobrancaXFormaPagamentoNaoDisponiveisList() {
        return vTipoCobrancaXFormaPagamentoNaoDisponiveisList;
    }

    public void setTipoCobrancaXFormaPagamentoList(List<VTipoCobrancaXFormaPagamento> vTipoCobrancaXFormaPagamentoList) {
        this.vTipoCobrancaXFormaPagamentoList = vTipoCobrancaXFormaPagamentoList;
    }

    // endregion
}
