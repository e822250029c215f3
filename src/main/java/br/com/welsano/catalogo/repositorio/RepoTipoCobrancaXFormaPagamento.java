/*
 * Typed Repositorio for TipoCobrancaXFormaPagamento beans. The constructor only hands the bean
 * class and context to the generic base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TipoCobrancaXFormaPagamento;

public class RepoTipoCobrancaXFormaPagamento extends Repositorio<TipoCobrancaXFormaPagamento> {
    public RepoTipoCobrancaXFormaPagamento(Context context) {
        super(TipoCobrancaXFormaPagamento.class, context);
    }
}
