/*
 * Repository for PedidoBonificadoItem rows, with a finder for the non-deleted items of one
 * PedidoBonificado.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PedidoBonificadoItem;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoPedidoBonificadoItem extends Repositorio<PedidoBonificadoItem> {

	public RepoPedidoBonificadoItem(Context context) {
		super(context, PedidoBonificadoItem.class);
	}

	/**
	 * The Long must not be null, since longValue() is called on it; rows marked excluido are left
	 * out of the list.
	 */
	public List<PedidoBonificadoItem> findByFkPedidoBonificado(Long fKPedidoBonificado) {
		Criteria cr = new Criteria();
		cr.expr("fKPedidoBonificado", " = ", fKPedidoBonificado.longValue());
		cr.expr("excluido", " = ", false);
		return find(cr);
	}

}
