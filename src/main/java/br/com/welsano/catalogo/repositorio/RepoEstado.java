/*
 * Repository for Estado rows that adds a lookup by sigla.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Estado;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoEstado extends Repositorio<Estado> {

    public RepoEstado(Context ctx) {
        super(Estado.class, ctx);
    }

	/**
	 * Upper-cases uf before the exact match, so "sp" finds "SP"; a null uf throws
	 * NullPointerException before any query runs.
	 */
	public Estado findByUF(String uf)
	{
		Criteria criteria = new Criteria();
        criteria.expr("sigla", Criteria.like.exact, uf.toUpperCase());
        criteria.expr("excluido", " = ", false);

		return findFirst(criteria);
	}
}
