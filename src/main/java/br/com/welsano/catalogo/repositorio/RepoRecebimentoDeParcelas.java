/*
 * Repository for installment receipt records that uses only the generic Repositorio operations and
 * adds no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.RecebimentoDeParcela;

public class RepoRecebimentoDeParcelas extends Repositorio<RecebimentoDeParcela> {

    public RepoRecebimentoDeParcelas(Context context) {
        super(RecebimentoDeParcela.class, context);
    }

}
