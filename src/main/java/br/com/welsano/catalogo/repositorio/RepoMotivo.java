/*
 * Repository for Motivo records that adds one query listing the reasons whose type is
 * PedidoNaoRealizado.
 */
package br.com.welsano.catalogo.repositorio;

import br.com.welsano.catalogo.beans.TipoMotivoEnum;
import android.content.Context;

import br.com.welsano.catalogo.beans.Motivo;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoMotivo extends Repositorio<Motivo>{

	
	public RepoMotivo(Context context) {
		super(Motivo.class, context);


	}
	 
	/**
	 * Matches tipo against the stored value returned by
	 * TipoMotivoEnum.PedidoNaoRealizado.getValue(), drops deleted rows and sorts by descricao.
	 */
	public List<Motivo> findAllByPedidoNaoRealizado() throws DataAccessException{

		Criteria cr = new Criteria();
		
		cr.expr("tipo", " = ", TipoMotivoEnum.PedidoNaoRealizado.getValue());
		cr.expr("excluido", " = ", false);
		
		cr.orderBy("descricao");
		
		return find(cr);

	}
	
}
