/*
 * Repository for SaldoFlexCredito records that uses only the generic Repositorio operations and
 * adds no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.SaldoFlexCredito;

public class RepoSaldoFlexCredito extends Repositorio<SaldoFlexCredito>  {
    public RepoSaldoFlexCredito(Context context) {
        super(SaldoFlexCredito.class, context);
    }
}
