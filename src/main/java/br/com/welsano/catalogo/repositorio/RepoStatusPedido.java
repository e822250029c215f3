/*
 * Repository for StatusPedido records that uses only the generic Repositorio operations and adds
 * no queries.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.StatusPedido;

public class RepoStatusPedido extends Repositorio<StatusPedido> {
    public RepoStatusPedido(Context context) {
        super(StatusPedido.class,  context);
    }

}
