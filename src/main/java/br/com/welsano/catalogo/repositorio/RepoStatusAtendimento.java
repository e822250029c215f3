/*
 * Repository for StatusAtendimento records that uses only the generic Repositorio operations and
 * adds no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.StatusAtendimento;

public class RepoStatusAtendimento extends Repositorio<StatusAtendimento> {
    public RepoStatusAtendimento(Context context) {
        super(StatusAtendimento.class, context);
    }
}
