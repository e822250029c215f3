/*
 * Typed Repositorio for TipoContato beans. It adds nothing beyond the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TipoContato;

public class RepoTipoContato extends Repositorio<TipoContato> {
    public RepoTipoContato(Context context) {
        super(TipoContato.class, context);
    }
}
