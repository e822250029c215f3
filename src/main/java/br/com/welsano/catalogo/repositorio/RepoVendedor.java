/*
 * Repositorio for Vendedor beans, with two lookups for vendedores that are ativo and not excluido:
 * one lists them all, the other fetches one by id.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Vendedor;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoVendedor extends Repositorio<Vendedor> {
    public RepoVendedor(Context context) {
        super(Vendedor.class, context);
    }

    public List<Vendedor> findAllAtivos() {
        final Criteria criteria = new Criteria()
                .expr("excluido", " = ", false)
                .expr("ativo", " = ", true);
        // Uses orderBy with no explicit direction, unlike the orderByASC calls used elsewhere.
        criteria.orderBy("nome");

        return find(criteria);
    }

    /**
     * Puts the id condition next to the same ativo and excluido conditions used by findAllAtivos.
     * The result comes from findFirst.
     */
    public Vendedor buscarAtivoPorId(long fkVendedor) {
        return findFirst(new Criteria()
                .expr("excluido", " = ", false)
                .expr("ativo", " = ", true)
                .expr("id", " = ", fkVendedor));
    }
}
