package br.com.welsano.catalogo.activitys.selects;

import br.com.welsano.catalogo.beans.views.VCliente;

import java.io.Serializable;

/**
 * Serializable listener; it gets null or a customer picked for resale.
 */
public interface IClienteRevendaSelectListener extends Serializable{

    /**
     * Recuperar o valor do cliente selecionado
     */
    void onSelectedClienteRevenda(VCliente vClienteRevenda);

    /**
     * Caso o usuario não selecione um cliente para a revenda.
     */
    void onNotSelectedClienteRevenda();
}
