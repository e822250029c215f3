/*
 * Loads budget records (Orcamento) and fills in the objects their foreign keys point to. Each
 * public finder goes through find or findByPrimaryKey and then, unless the result is null, through
 * adicionarTodasReferencias, which asks the helper repositories built in the constructor for the
 * client, payment method, items, billing type and seller. findOrcamentoEmEdicao instead reads the
 * first OrcamentoEmEdicao row and loads the budget it points to, without attaching those
 * references.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Orcamento;
import br.com.welsano.catalogo.beans.OrcamentoEmEdicao;
import br.com.welsano.catalogo.beans.OrcamentoItem;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoOrcamento extends Repositorio<Orcamento> {

	
	/**
	 * Helper repositories, one per referenced entity, all created on the constructor's Context and
	 * reused by every lookup of this instance.
	 */
	final RepoOrcamentoItem repoOrcamentoItem;
	final RepoFormasDePagamento repoFormasPagamento;
	final RepoTipoCobranca repoTipoCobranca;
	final RepoCliente repoCliente;
	final RepoVendedor repoVendedor;
	final RepoOrcamentoEmEdicao repoOrcamentoEmEdicao;
	
	
	public RepoOrcamento(Context context) {
		super(Orcamento.class, context);

		repoOrcamentoItem = new RepoOrcamentoItem(context);
		
		repoFormasPagamento = new RepoFormasDePagamento(context);
		
		repoTipoCobranca = new RepoTipoCobranca(context);
		
		repoCliente = new RepoCliente(context);
		
		repoVendedor = new RepoVendedor(context);
		
		repoOrcamentoEmEdicao = new RepoOrcamentoEmEdicao(context);
		
		
	}

	/**
	 * Returns null when find returns null; otherwise each budget is filled in place with five
	 * lookups, so a list of 10 budgets costs 50 extra lookups.
	 */
	public List<Orcamento> findByCriteriaWithAllReferences(Criteria cr) {

		List<Orcamento> list = find(cr);
		if (list == null) {
			return null;
		}

		for (Orcamento o : list) {
			adicionarTodasReferencias(o);
		}
		return list;
	}
	
	/**
	 * Only the first OrcamentoEmEdicao row counts, and its fKOrcamento is the key loaded; with no
	 * such row the result is null.
	 */
	public Orcamento findOrcamentoEmEdicao(){
		
		OrcamentoEmEdicao oee = repoOrcamentoEmEdicao.findFirst();
		if (oee == null) {
			return null;						
		}
		return findByPrimaryKey(oee.getfKOrcamento());	
	}
	
	/**
	 * Null for an unknown key; otherwise the budget comes back with client, payment method, items,
	 * billing type and seller set.
	 */
	public Orcamento findByPrimaryKeyWithAllReferences(long pk) {
		Orcamento orc = findByPrimaryKey(pk);
		if (orc == null) {
			return null;
		}
		adicionarTodasReferencias(orc);
		return orc;
	}
	
	/**
	 * Only non-deleted budgets of the client are returned, each with all references attached.
	 */
	public List<Orcamento> findByFkCliente(long fkCliente) {
		Criteria cr = new Criteria();
		cr.expr("fKCliente", " = ", fkCliente);
		cr.expr("excluido", " = ", false);
		return findByCriteriaWithAllReferences(cr);
	}
	
	/**
	 * Each step reads a key already stored on the budget or its own id, so no step depends on
	 * another's result.
	 */
	public void adicionarTodasReferencias(Orcamento orcamento)
			throws DataAccessException {
				adicionarReferenciaCliente(orcamento);
				adicionarReferenciaFormaPagamento(orcamento);
				adicionarReferenciaItens(orcamento);
				adicionarReferenciaTipoCobranca(orcamento);
				adicionarReferenciaVendedor(orcamento);
				
				orcamento.getTipoCobrancaO();
	
	}
	
	/**
	 * Reads items for a budget key straight from the item repository, without loading any
	 * Orcamento.
	 */
	public List<OrcamentoItem> findOrcamentoItensByFkOrcamento(long pkOrcamento) {
		return repoOrcamentoItem.findByFkOrcamento(pkOrcamento);
	}
	
	/**
	 * Items are matched by the budget's own id; the other references use its stored foreign keys.
	 */
	private void adicionarReferenciaItens(Orcamento orcamento) throws DataAccessException {

	    List<OrcamentoItem> itens = repoOrcamentoItem.findByFkOrcamento(orcamento.getId());
	    orcamento.setItens(itens);
	    
		
	}

	private void adicionarReferenciaVendedor(Orcamento orcamento) throws DataAccessException {
			    
	    orcamento.setVendedorO(repoVendedor.findByPrimaryKey(orcamento.getfKVendedor()));	    
	    
		
	}

	private void adicionarReferenciaTipoCobranca(Orcamento orcamento) throws DataAccessException {
		
	    orcamento.setTipoCobrancaO(repoTipoCobranca.findByPrimaryKey(orcamento.getfKTipoDeCobranca()));
	    
		
	}

	private void adicionarReferenciaFormaPagamento(Orcamento orcamento) throws DataAccessException {
		
	    orcamento.setFormaPagamentoO(repoFormasPagamento.findByPrimaryKey(orcamento.getfKFormaDePagamento()));	    
	    
		
	}

	private void adicionarReferenciaCliente(Orcamento orcamento) throws DataAccessException {
		
	    
		orcamento.setClienteO(repoCliente.findByPrimaryKey(orcamento.getfKCliente()));
	    
	    		
	}
	
	
}
