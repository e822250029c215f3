/*
 * Finds the payment methods of a billing type, keeping only rows enabled for orders and not
 * deleted, ordered by ascending minimum value.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.FormaPagamento;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoFormasDePagamento extends Repositorio<FormaPagamento> {

	public RepoFormasDePagamento(Context context) {
		super(FormaPagamento.class, context);
	}
	
	/**
	 * Also requires valorMinimo <= valorPedido, so a 150.0 order skips a method whose minimum is
	 * 200.0; the cheapest minimum comes first.
	 */
	public List<FormaPagamento> findByFKTipoCobranca( long fKTipoCobranca, double valorPedido) {
		
		Criteria cr = new Criteria();
		cr.expr("fKTipoCobranca", " = ", fKTipoCobranca);
		cr.expr("habilitarEmPedidos", " = ", true);
		cr.expr("valorMinimo", " <= ", valorPedido);
		cr.expr("excluido", " = ", false);
		cr.orderByASC("valorMinimo");
		
		return find(cr);
		
	} 

	/**
	 * Same filters without the order value bound, so every enabled, non-deleted method of the
	 * billing type is listed.
	 */
	public List<FormaPagamento> findByFKTipoCobranca( long fKTipoCobranca) {
		
		Criteria cr = new Criteria();
		cr.expr("fKTipoCobranca", " = ", fKTipoCobranca);
		cr.expr("habilitarEmPedidos", " = ", true);
		cr.expr("excluido", " = ", false);
		cr.orderByASC("valorMinimo");
		
		return find(cr);
		
	} 
}
