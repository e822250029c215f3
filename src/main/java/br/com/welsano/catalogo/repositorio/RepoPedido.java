/*
 * Loads orders (Pedido) together with their related data. The list finders run find, pass a null
 * result through, and otherwise hand each order to adicionarTodasReferencias. That method uses the
 * helper repositories created in the constructor to attach the client, payment method, items,
 * exchanges (trocas), billing type and seller.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoPedido extends Repositorio<Pedido> {

	/**
	 * Helper repositories built once on the constructor's Context and shared by every lookup of
	 * this instance.
	 */
	private final RepoPedidoItem repoPedidoItem;
	private final RepoFormasDePagamento repoFormasPagamento;
	private final RepoTipoCobranca repoTipoCobranca;
	private final RepoCliente repoCliente;
	private final RepoVendedor repoVendedor;
	private final RepoPedidoTroca repoPedidoTroca;
	
	public RepoPedido(Context context) {
		super(Pedido.class, context);

		repoPedidoItem = new RepoPedidoItem(context);
		
		repoFormasPagamento = new RepoFormasDePagamento(context);
		
		repoTipoCobranca = new RepoTipoCobranca(context);
		
		repoCliente = new RepoCliente(context);
		
		repoVendedor = new RepoVendedor(context);	
		
		repoPedidoTroca = new RepoPedidoTroca(context);
	}
	
	/**
	 * A null from find passes through; otherwise orders are filled in place with six lookups each,
	 * so 4 orders cost 24 extra lookups.
	 */
	public List<Pedido> findByCriteriaWithAllReferences(Criteria cr) {

		List<Pedido> list = find(cr);
		if (list == null) {
			return null;
		}

		for (Pedido p : list) {
			adicionarTodasReferencias(p);
		}
		return list;
	}
	
	/**
	 * Only non-deleted orders of the client are returned, each with all references attached.
	 */
	public List<Pedido> findByFkCliente(long fkCliente) {
		Criteria cr = new Criteria();
		cr.expr("fKCliente", " = ", fkCliente);
		cr.expr("excluido", " = ", false);
		return findByCriteriaWithAllReferences(cr);
	}
	
	/**
	 * Can be called on an order loaded any other way; each step reads a key already on the order,
	 * so the order of the steps doesn't change the result.
	 */
	public void adicionarTodasReferencias(Pedido pedido)
			throws DataAccessException {
				adicionarReferenciaCliente(pedido);
				adicionarReferenciaFormaPagamento(pedido);
				adicionarReferenciaItens(pedido);
				adicionarReferenciaPedidoTroca(pedido);
				adicionarReferenciaTipoCobranca(pedido);
				adicionarReferenciaVendedor(pedido);
				
				pedido.getTipoCobrancaO();
	
	}
	
	/**
	 * Items and exchanges are matched by the order's own id, while the client, payment method,
	 * billing type and seller use its stored foreign keys.
	 */
	private void adicionarReferenciaItens(Pedido pedido) throws DataAccessException {

	    pedido.setItens(repoPedidoItem.findByFkPedido(pedido.getId()));
	    
		
	}

	private void adicionarReferenciaVendedor(Pedido pedido) throws DataAccessException {
			    
	    pedido.setVendedorO(repoVendedor.findByPrimaryKey(pedido.getfKVendedor()));	    
	    
		
	}

	private void adicionarReferenciaTipoCobranca(Pedido pedido) throws DataAccessException {
		
	    pedido.setTipoCobrancaO(repoTipoCobranca.findByPrimaryKey(pedido.getfKTipoDeCobranca()));
	    
		
	}

	private void adicionarReferenciaFormaPagamento(Pedido pedido) throws DataAccessException {
		
	    pedido.setFormaPagamentoO(repoFormasPagamento.findByPrimaryKey(pedido.getfKFormaDePagamento()));	    
	    
		
	}

	private void adicionarReferenciaCliente(Pedido pedido) throws DataAccessException {
		
	    
		pedido.setClienteO(repoCliente.findByPrimaryKey(pedido.getfKCliente()));
	    
	    		
	}
	
	/**
	 * Exchanges are looked up by the order id through findByFKPedido and stored as a whole with
	 * setTrocas.
	 */
	private void adicionarReferenciaPedidoTroca(Pedido pedido) throws DataAccessException {
		
	    
		pedido.setTrocas(repoPedidoTroca.findByFKPedido(pedido.getId()));
	    
	    		
	}
	

}
