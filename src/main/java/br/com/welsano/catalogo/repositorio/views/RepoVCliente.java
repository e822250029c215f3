/*
 * Repository bound to the VCliente view; it adds no queries and uses only what Repositorio
 * provides.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVCliente extends Repositorio<VCliente> {

    public RepoVCliente(Context context) {
        super(VCliente.class, context);

    }

}
