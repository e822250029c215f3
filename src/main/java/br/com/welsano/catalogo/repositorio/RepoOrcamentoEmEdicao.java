/*
 * Repository for OrcamentoEmEdicao rows, each pointing to a budget through fKOrcamento.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.OrcamentoEmEdicao;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoOrcamentoEmEdicao extends Repositorio<OrcamentoEmEdicao> {

	public RepoOrcamentoEmEdicao(Context context) {
		super(OrcamentoEmEdicao.class, context);
	}
	
	/**
	 * Deletes every row whose fKOrcamento equals the key and returns the int reported by delete.
	 */
	public int deleteByFkOrcamento(long fkOrcamento) {

		Criteria cr = new Criteria();
		cr.expr("fKOrcamento", " = ", fkOrcamento);

		return delete(cr);

	}	
	
}
