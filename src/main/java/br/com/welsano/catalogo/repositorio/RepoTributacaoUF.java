/*
 * Typed Repositorio for TributacaoUF beans. It adds nothing beyond the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TributacaoUF;

public class RepoTributacaoUF extends Repositorio<TributacaoUF> {
    public RepoTributacaoUF(Context context) {
        super(TributacaoUF.class, context);
    }
}
