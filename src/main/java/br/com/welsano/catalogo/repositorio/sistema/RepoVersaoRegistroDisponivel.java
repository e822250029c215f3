/*
 * Reads VersaoRegistroDisponivel rows filtered by transition type. findAll builds a Criteria
 * matching tipoTransicao and sorted by versao ascending, and buscarUltimaVersaoDisponivel takes
 * the last element of that list.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;
import br.com.welsano.transporte.TipoTransicaoEnum;

import java.util.List;

public class RepoVersaoRegistroDisponivel extends Repositorio<VersaoRegistroDisponivel> {

    Context context;

    public RepoVersaoRegistroDisponivel(Context context) {
        super(VersaoRegistroDisponivel.class, context);
        this.context = context;
    }

    /**
     * Returns the row with the highest version for the type, or null when there is none.
     */
    public VersaoRegistroDisponivel buscarUltimaVersaoDisponivel(TipoTransicaoEnum tte) throws DataAccessException {
        List<VersaoRegistroDisponivel> versoes = this.findAll(tte);
        // Because the list is sorted ascending by versao, the last index holds the highest; for
        // example, versions 3, 5 and 9 yield the row with 9.
        return (versoes == null || versoes.isEmpty()) ? null : versoes.get(versoes.size() - 1);
    }

    public List<VersaoRegistroDisponivel> findAll(TipoTransicaoEnum tte) throws DataAccessException {
        Criteria criteria = new Criteria();

        // The filter matches on the enum's getValor(), not its ordinal or name.
        criteria.expr("tipoTransicao", " = ", tte.getValor());
        criteria.orderByASC("versao");

        return this.find(criteria);
    }

}
