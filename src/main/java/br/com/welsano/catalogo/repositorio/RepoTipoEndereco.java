/*
 * Typed Repositorio for TipoEndereco beans. It adds nothing beyond the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TipoEndereco;

public class RepoTipoEndereco extends Repositorio<TipoEndereco> {
    public RepoTipoEndereco(Context context) {
        super(TipoEndereco.class, context);
    }
}
