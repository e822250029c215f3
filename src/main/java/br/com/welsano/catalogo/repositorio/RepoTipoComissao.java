/*
 * Typed Repositorio for TipoComissao beans. It adds nothing beyond the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TipoComissao;

public class RepoTipoComissao extends Repositorio<TipoComissao> {
    public RepoTipoComissao(Context context) {
        super(TipoComissao.class, context);
    }
}
