/*
 * Repository for Status records that relies only on generic Repositorio operations.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Status;

public class RepoStatus extends Repositorio<Status> {
    public RepoStatus(Context context) {
        super(Status.class,  context);
    }
}
