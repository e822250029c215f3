/*
 * Gives LocalizacaoCliente records the generic repository operations inherited from Repositorio,
 * with no queries of its own.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.LocalizacaoCliente;

public class RepoLocalizacaoCliente extends Repositorio<LocalizacaoCliente> {

	public RepoLocalizacaoCliente(Context context) {
		super(LocalizacaoCliente.class, context);
	}

}
