package br.com.welsano.catalogo.activitys.selects;

import br.com.welsano.catalogo.beans.views.VCliente;

import java.io.Serializable;

/**
 * Serializable listener; onSelectedCliente may get null if nothing was selected.
 */
public interface IClienteSelectListener extends Serializable{

    /**
     * Recuperar o valor do cliente selecionado
     */
    void onSelectedCliente(VCliente vCliente);

    /**
     * Quando o usuario pressionar voltar.
     */
    void onNotSelectedCliente();
}
