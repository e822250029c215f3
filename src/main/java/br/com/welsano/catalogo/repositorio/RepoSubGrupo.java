/*
 * Repository for SubGrupo records that uses only the generic Repositorio operations and adds no
 * queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.SubGrupo;

public class RepoSubGrupo extends Repositorio<SubGrupo> {

    public RepoSubGrupo(Context context) {
        super(SubGrupo.class, context);
    }


}
