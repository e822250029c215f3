package br.com.welsano.catalogo.activitys.selects;

import br.com.welsano.catalogo.beans.views.VClasseCliente;

import java.io.Serializable;

/**
 * Serializable, so any implementation must keep its fields serializable.
 */
public interface IClasseClienteSelectListener extends Serializable {

	/**
	 * Quando um item da lista é selecionado.
	 *
	 * @param classeCliente Classe de cliente selecionada.
	 */
	void onSelected(VClasseCliente classeCliente);

	/**
	 * Quando o usuário pressionar voltar ou a lista estiver vazia, por exemplo.
	 */
	void onNotSelected();

	/**
	 * The list screen for customer classes does not show when onFinish is called.
	 */
	public abstract void onFinish();
}
