/*
 * Repository for Cliente rows that adds a lookup by cpfCnpj.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

public class RepoCliente extends Repositorio<Cliente> {

    public RepoCliente(Context ctx) {
        super(Cliente.class, ctx);
    }

    /**
     * Matches cpfCnpj with Criteria.like.exact among clients not deleted and returns the first
     * hit.
     */
    public Cliente findFirstByCpfCnpj(String cpfCnpj) {
        Criteria criteria = new Criteria()
                .expr("cpfCnpj", Criteria.like.exact, cpfCnpj)
                .expr("excluido", " = ", false);

        return findFirst(criteria);
    }

}
