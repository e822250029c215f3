/*
 * Repository for NotaFiscalEntradaERP records that also creates, on the same Context, a repository
 * for their items, held in repoItem.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.NotaFiscalEntradaERP;

public class RepoNotaFiscalEntradaERP extends Repositorio<NotaFiscalEntradaERP> {

	RepoNotaFiscalEntradaERPItem repoItem;
	
	public RepoNotaFiscalEntradaERP(Context context) {
		super(NotaFiscalEntradaERP.class, context);

		this.repoItem = new RepoNotaFiscalEntradaERPItem(context);
	}

}
