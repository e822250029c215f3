/*
 * Gives NotaFiscalERPItem records the generic repository operations inherited from Repositorio,
 * with no queries of its own.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.NotaFiscalERPItem;

public class RepoNotaFiscalERPItem extends Repositorio<NotaFiscalERPItem> {

	public RepoNotaFiscalERPItem(Context context) {
		super(NotaFiscalERPItem.class, context);
	}

}
