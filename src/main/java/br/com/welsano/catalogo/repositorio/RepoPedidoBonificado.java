/*
 * Loads PedidoBonificado records with their items, client and seller, and deletes one together
 * with its items. The finder follows the same path as the other order repositories: find, pass a
 * null result through, then adicionarTodasReferencias for each row. deleteByFKPedido runs its
 * removal inside a transaction scope of the current Session, deleting the items first and then the
 * header rows.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PedidoBonificado;
import br.com.welsano.catalogo.beans.PedidoBonificadoItem;
import br.com.welsano.catalogo.data.CodeScope;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.data.Session;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoPedidoBonificado extends Repositorio<PedidoBonificado> {

	private final RepoCliente repoCliente;
	private final RepoVendedor repoVendedor;
	private final RepoPedidoBonificadoItem repoPedidoBonificadoItem;

	public RepoPedidoBonificado(Context context) {
		
		super(context, PedidoBonificado.class);

		repoCliente = new RepoCliente(context);
		
		repoVendedor = new RepoVendedor(context);	
		
		repoPedidoBonificadoItem = new RepoPedidoBonificadoItem(context);
	}
	
	/**
	 * Returns null when find does; otherwise fills each row in place with three lookups.
	 */
	public List<PedidoBonificado> findByCriteriaWithAllReferences(Criteria criteria) {

		List<PedidoBonificado> list = find(criteria);
		if (list == null) {
			return null;
		}

		for (PedidoBonificado p : list) {
			adicionarTodasReferencias(p);
		}
		return list;
	}
	
	/**
	 * Items come from the record's id, client and seller from its stored keys; no step depends on
	 * another's result.
	 */
	public void adicionarTodasReferencias(PedidoBonificado o ) throws DataAccessException {

				adicionarReferenciaItens(o);
				adicionarReferenciaCliente(o);
				adicionarReferenciaVendedor(o);
	
	}
	
	private void adicionarReferenciaItens(PedidoBonificado o) throws DataAccessException {

	    List<PedidoBonificadoItem> itens = repoPedidoBonificadoItem.findByFkPedidoBonificado(o.getId());
	    o.setItens(itens);
	    
		
	}

	private void adicionarReferenciaVendedor(PedidoBonificado o) throws DataAccessException {
			    
	    o.setVendedorO(repoVendedor.findByPrimaryKey(o.getfKVendedor()));	    
	    
		
	}
	
	
	private void adicionarReferenciaCliente(PedidoBonificado o) throws DataAccessException {
		
	    
		o.setClienteO(repoCliente.findByPrimaryKey(o.getfKCliente()));
	    
	    		
	}
	

	
	/**
	 * The work runs in execute, inside Session.getCurrentSession().executeWithScopeTransaction, so
	 * the item and header deletes happen in one transaction scope.
	 */
	public void deleteByFKPedido(final long fKPedido) {
		
		
		Session.getCurrentSession().executeWithScopeTransaction(new CodeScope() {
			
			@Override
			public void onSuccess() {
				
				
			}
			
			@Override
			public void execute() throws Exception {
				
				Criteria cr = new Criteria();
				cr.expr("fKPedido", " = ", fKPedido);
				// Only the first match is fetched; if none exists the method returns and nothing
				// is deleted.
				PedidoBonificado p = RepoPedidoBonificado.this.findFirst(cr);
				
				if (p == null) {
					return; 
			
				}
				
				Criteria cr2 = new Criteria();
				cr2.expr("fKPedidoBonificado", " = ", p.getId());							
				
				// Items are deleted before the header, keyed by the header's id; the header delete
				// then reuses cr, so every row with that fKPedido is removed, not only the first.
				repoPedidoBonificadoItem.delete(cr2);
				
				RepoPedidoBonificado.this.delete(cr);
				
			}
				
			});
		
	}
	

}
