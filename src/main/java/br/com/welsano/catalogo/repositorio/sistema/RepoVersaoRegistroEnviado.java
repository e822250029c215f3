/*
 * Tracks VersaoRegistroEnviado rows per transition type and reads the VUltimaVersaoRegistroEnviado
 * view bean through a second generic Repositorio. Per-type lookups skip rows with excluido true
 * and sort by id descending, so the first row has the highest id.
 * buscarUltimasVersoesRegistrosEnviados repeats that lookup for every TipoTransicaoEnum value,
 * while buscarUltimaVersaoRegistroEnviado does it for one type via findFirst.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.VersaoRegistroEnviado;
import br.com.welsano.catalogo.beans.sistema.views.VUltimaVersaoRegistroEnviado;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;
import br.com.welsano.transporte.TipoTransicaoEnum;

import java.util.ArrayList;
import java.util.List;

public class RepoVersaoRegistroEnviado extends Repositorio<VersaoRegistroEnviado> {

    private final Repositorio<VUltimaVersaoRegistroEnviado> repoVUltimaVersaoRegistroEnviado;

    public RepoVersaoRegistroEnviado(Context context) {
        super(VersaoRegistroEnviado.class, context);
        // The view repository is built with the overload that takes the context first, on the same
        // context as this repository.
        repoVUltimaVersaoRegistroEnviado = new Repositorio<>(context, VUltimaVersaoRegistroEnviado.class);
    }

    public List<VUltimaVersaoRegistroEnviado> buscarVUltimasVersoesRegistrosEnviados() {
        return repoVUltimaVersaoRegistroEnviado.findAll();
    }

    public List<VersaoRegistroEnviado> buscarUltimasVersoesRegistrosEnviados() {
        List<VersaoRegistroEnviado> ultimas = new ArrayList<>();
        // Each type is queried on its own, so the DESC order picks the highest id in that type.
        for (TipoTransicaoEnum tte : TipoTransicaoEnum.values()) {
            Criteria criteria = new Criteria();
            criteria.expr("excluido", " = ", false);
            criteria.expr("tipoTransicao", " = ", tte.getValor());
            criteria.orderByDESC("id");
            List<VersaoRegistroEnviado> versoes = this.find(criteria);
            // Only a null result skips a type, so the list holds at most one entry per enum value,
            // in enum declaration order.
            if (versoes != null) {
                ultimas.add(versoes.get(0));
            }
        }

        return ultimas;
    }

    /**
     * Removes every row of one type regardless of excluido, unlike the lookups, which skip
     * excluded rows.
     */
    public int delete(TipoTransicaoEnum tte) throws DataAccessException {
        return this.delete("tipoTransicao = ?", new String[]{String.valueOf(tte.getValor())});
    }

    public VersaoRegistroEnviado buscarUltimaVersaoRegistroEnviado(TipoTransicaoEnum tte) throws DataAccessException {
        Criteria criteria = new Criteria();
        criteria.expr("excluido", " = ", false);
        criteria.expr("tipoTransicao", " = ", tte.getValor());
        criteria.orderByDESC("id");

        return this.findFirst(criteria);
    }

}
