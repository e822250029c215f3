/*
 * Repository for Carrinho rows that hands out the next sequencia number and finds cart rows by
 * product.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Carrinho;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoCarrinho extends Repositorio<Carrinho> {

    final String sqlSequencia = "select max(sequencia) from carrinho";

    public RepoCarrinho(Context ctx) {
        super(Carrinho.class, ctx);
    }

    /**
     * Returns the current max(sequencia) plus one, so 7 becomes 8; when the scalar is null, as
     * with an empty carrinho table, it returns 1. The cast needs getEscalar to return an Integer.
     */
    public int getNextSequencia() throws DataAccessException {
        Object escalar = getEscalar(sqlSequencia, null);
        if (escalar != null) {
            int sequencia = (int) escalar;
            sequencia++;
            return sequencia;
        }
        return 1;
    }

    /**
     * Returns a single matching row, with no excluido filter; findAllByFKProduto returns every
     * match.
     */
    public Carrinho findByFKProduto(long fkProduto) {
        return findFirst(new Criteria()
                .expr("fKProduto", " = ", fkProduto)
        );
    }

    public List<Carrinho> findAllByFKProduto(long fkProduto) {
        return find(new Criteria()
                .expr("fKProduto", " = ", fkProduto)
        );
    }
}
