/*
 * Gives typed access to commission-entry view rows using only what the Repositorio base class
 * offers, with VComissaoLancamento as the row class.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VComissaoLancamento;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVComissaoLancamento extends Repositorio<VComissaoLancamento> {
    public RepoVComissaoLancamento(Context context) {
        super(VComissaoLancamento.class, context);
    }
}
