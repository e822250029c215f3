/*
 * Repository for SaldoFlexCreditoERP records that uses only the generic Repositorio operations and
 * adds no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.SaldoFlexCreditoERP;

public class RepoSaldoFlexCreditoERP extends Repositorio<SaldoFlexCreditoERP> {
    public RepoSaldoFlexCreditoERP(Context context) {
        super(SaldoFlexCreditoERP.class, context);
    }
}
