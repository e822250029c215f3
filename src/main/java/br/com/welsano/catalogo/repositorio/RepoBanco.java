/*
 * Repository for Banco rows, with two listings of rows that are not deleted, both ordered by
 * codigo.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Banco;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoBanco extends Repositorio<Banco> {

    public RepoBanco(Context ctx) {
        super(Banco.class, ctx);
    }

    /**
     * Filters with excluido != true, where findByTerm uses excluido = false.
     */
    public List<Banco> findAllWhereNotExcluido() {

        return find(new Criteria()
                .expr("excluido", " != ", true)
                .orderBy("codigo")
        );
    }

    /**
     * The three term matches sit in a nested Criteria joined by or(), so the excluido test applies
     * to the whole group; codigo uses like.start while nome and site use like.all.
     */
    public List<Banco> findByTerm(String term) {
        return find(new Criteria()
                .expr("excluido", " = ", false).and()
                .expr(new Criteria()
                        .expr("codigo", Criteria.like.start, term).or()
                        .expr("nome", Criteria.like.all, term).or()
                        .expr("site", Criteria.like.all, term))
                .orderBy("codigo"));
    }
}
