/*
 * Typed Repositorio for TipoCobrancaAgrupada beans. It adds no methods and relies on Repositorio
 * for every operation.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.TipoCobrancaAgrupada;

public class RepoTipoCobrancaAgrupada extends Repositorio<TipoCobrancaAgrupada> {
    public RepoTipoCobrancaAgrupada(Context context) {
        super(TipoCobrancaAgrupada.class, context);
    }
}
