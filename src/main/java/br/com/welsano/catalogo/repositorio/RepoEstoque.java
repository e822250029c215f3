/*
 * Looks up Estoque records through the generic Repositorio base, adding one query that picks the
 * first record for a product not marked as deleted.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Estoque;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoEstoque extends Repositorio<Estoque> {

	public RepoEstoque(Context context) {
		super(Estoque.class, context);
	}

	public Estoque findEstoqueByFKProduto(long idProduto) {

		Criteria cr = new Criteria();
		cr.expr("fKProduto", " = ", idProduto);
		// Rows whose excluido is true are left out, so a product with only deleted stock rows gets
		// whatever findFirst returns for no match.
		cr.expr("excluido", " != ", true);

		return findFirst(cr);
	
	}
}
