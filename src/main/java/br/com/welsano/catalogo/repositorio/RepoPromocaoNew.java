/*
 * Repository for PromocaoNew records that uses only the generic Repositorio operations and adds no
 * queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PromocaoNew;

public class RepoPromocaoNew extends Repositorio<PromocaoNew> {


    public RepoPromocaoNew(Context context) {
        super(PromocaoNew.class, context);
    }


}
