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
     * Returns the first row matching the type; no order is given, so which row comes back is not
     * fixed.
     */
    public VersaoRegistroDisponivel buscarUltimaVersaoDisponivel(TipoTransicaoEnum tte) throws DataAccessException {
        return this.findFirst("tipoTransicao = ?", new String[]{String.valueOf(tte.getValor())});
    }

    /**
     * Returns every version of the given type, ordered from the lowest version to the highest.
     */
    public List<VersaoRegistroDisponivel> findAll(TipoTransicaoEnum tte) throws DataAccessException {
        Criteria criteria = new Criteria();

        criteria.expr("tipoTransicao", " = ", tte.getValor());
        criteria.orderByASC("versao");

        return this.find(criteria);
    }

}
