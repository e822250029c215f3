/*
 * Gives NotaFiscalEntradaERPItem records the generic repository operations inherited from
 * Repositorio, without adding any queries of its own.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.NotaFiscalEntradaERPItem;

public class RepoNotaFiscalEntradaERPItem  extends Repositorio<NotaFiscalEntradaERPItem> {

	public RepoNotaFiscalEntradaERPItem(Context context) {
		super(NotaFiscalEntradaERPItem.class, context);
	}

}
