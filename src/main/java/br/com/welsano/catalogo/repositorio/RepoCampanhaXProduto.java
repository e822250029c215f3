/*
 * Repository for CampanhaXProduto rows, with two lookups by campaign that differ only in the tipo
 * value they require.
 */
package br.com.welsano.catalogo.repositorio;

import br.com.welsano.catalogo.beans.TipoCampanhaXProdutoEnum;
import android.content.Context;

import br.com.welsano.catalogo.beans.CampanhaXProduto;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoCampanhaXProduto extends Repositorio<CampanhaXProduto> {

    public RepoCampanhaXProduto(Context ctx) {
        super(CampanhaXProduto.class, ctx);
    }

    /**
     * Calls expr three times on the same Criteria object: campaign key, excluido false, and tipo
     * equal to the value stored for TipoCampanhaXProdutoEnum.Venda.
     */
    public List<CampanhaXProduto> findCampanhaXProdutoByFKCampanhaTipoVenda(long fkCampanha) {
        Criteria criteria = new Criteria();
        criteria.expr("fKCampanha", " = ", fkCampanha);
        criteria.expr("excluido", " = ", false);
        criteria.expr("tipo", " = ", TipoCampanhaXProdutoEnum.Venda.getValor());

        return find(criteria);
    }

    /**
     * Same filters as the Venda lookup, except that tipo must equal the value of
     * TipoCampanhaXProdutoEnum.Bonificacao.
     */
    public List<CampanhaXProduto> findCampanhaXProdutoByFKCampanhaTipoBonificado(long fkCampanha) {
        Criteria criteria = new Criteria();
        criteria.expr("fKCampanha", " = ", fkCampanha);
        criteria.expr("excluido", " = ", false);
        criteria.expr("tipo", " = ", TipoCampanhaXProdutoEnum.Bonificacao.getValor());

        return find(criteria);
    }
}
