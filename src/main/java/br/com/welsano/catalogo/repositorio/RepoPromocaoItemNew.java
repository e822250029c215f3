/*
 * Repository for PromocaoItemNew records that uses only the generic Repositorio operations and
 * adds no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.PromocaoItemNew;

public class RepoPromocaoItemNew extends Repositorio<PromocaoItemNew> {


    public RepoPromocaoItemNew(Context context) {
        super(PromocaoItemNew.class, context);
    }


}
