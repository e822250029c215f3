/*
 * Reads and deletes budget items by their budget key, optionally narrowed to one product, and
 * computes the next item sequence number.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.OrcamentoItem;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoOrcamentoItem extends Repositorio<OrcamentoItem> {

	/**
	 * Takes the maximum over all of orcamentosItens, not one budget, so sequence numbers keep
	 * growing across budgets.
	 */
	final String sqlSequencia = "select max(sequencia) from orcamentosItens";
	public RepoOrcamentoItem(Context context) {
		super(OrcamentoItem.class, context);
	}

	/**
	 * Uses a raw where clause with one bound parameter instead of a Criteria; deleted items are
	 * not filtered out.
	 */
	public List<OrcamentoItem> findByFkOrcamento(Long fKOrcamento) {
		
	    return find("fkOrcamento = ?", fKOrcamento);		 
		
	}

	/**
	 * Narrows a budget's items to one product; a list is returned since several items may share
	 * it.
	 */
	public List<OrcamentoItem> findByFkOrcamento(long fKOrcamento, long fKProduto) {
		
		Criteria cr = new Criteria();
		cr.expr("fKOrcamento", " = ", fKOrcamento);
		cr.expr("fKProduto", " = ", fKProduto);
		
	    return find(cr);		 
		
	}
	
	/**
	 * fKOrcamento must not be null, because longValue() is called on it before building the
	 * criteria.
	 */
	public void deleteByFkOrcamento(Long fKOrcamento) {
		Criteria cr = new Criteria();
		cr.expr("fKOrcamento", " = ", fKOrcamento.longValue());
	    delete(cr);			
	}
	
	
	   /**
	    * Returns the largest stored sequencia plus one, for example 7 when the maximum is 6, and 1
	    * when getEscalar yields null, as on an empty table.
	    */
	   public int getNextSequencia() throws DataAccessException {		
			Object obj = getEscalar(sqlSequencia, null);
			
			if (obj != null) {
				return (Integer) obj + 1;
			}
			
			return 1;
		}


}
