/*
 * Repositorio over the VVTabelaPrecoItem view bean, with one lookup that returns the rows
 * belonging to a given fKTabelaPreco.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VVTabelaPrecoItem;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoVVTabelaPrecoItem extends Repositorio<VVTabelaPrecoItem> {
    public RepoVVTabelaPrecoItem(Context context) {
        super(VVTabelaPrecoItem.class, context);
    }

    /**
     * Returns the rows whose fKTabelaPreco equals the argument, sorted by descricao ascending. It
     * sets no excluido or ativo condition, and the result is whatever find returns.
     */
    public List<VVTabelaPrecoItem> findByFKTabelaPreco(long fkTabelaPreco) {
        List<VVTabelaPrecoItem> tabelaPrecoItemList = find(new Criteria()
                .expr("fKTabelaPreco", " = ", fkTabelaPreco)
                .orderByASC("descricao"));

        return tabelaPrecoItemList;
    }
}
