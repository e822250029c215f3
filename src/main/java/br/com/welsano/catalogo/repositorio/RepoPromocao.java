/*
 * Repository for Promocao records that uses only the generic Repositorio operations and adds no
 * queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Promocao;

public class RepoPromocao extends Repositorio<Promocao> {


    public RepoPromocao(Context context) {
        super(Promocao.class, context);
    }

}
