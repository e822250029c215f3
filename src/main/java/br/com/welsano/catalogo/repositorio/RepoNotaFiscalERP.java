/*
 * Repository for NotaFiscalERP records that also builds, on the same Context, a repository for
 * their items.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.NotaFiscalERP;

public class RepoNotaFiscalERP extends Repositorio<NotaFiscalERP> {

	final RepoNotaFiscalERPItem repoItem;

	public RepoNotaFiscalERP(Context context) {
		super(NotaFiscalERP.class, context);

		repoItem = new RepoNotaFiscalERPItem(context);
	}
	
}
