/*
 * Gives ParcelaDeCliente records the generic Repositorio operations, built through the constructor
 * that takes the Context first.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.ParcelaDeCliente;

public class RepoParcela extends Repositorio<ParcelaDeCliente> {

	public RepoParcela(Context context) {
		super(context, ParcelaDeCliente.class);
	}

}
