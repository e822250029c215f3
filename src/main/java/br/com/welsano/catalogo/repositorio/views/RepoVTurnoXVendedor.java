/*
 * Gives typed access to the VTurnoXVendedor view through the inherited Repositorio methods and
 * adds none of its own.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VTurnoXVendedor;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVTurnoXVendedor extends Repositorio<VTurnoXVendedor> {

    public RepoVTurnoXVendedor(Context context) {
        super(VTurnoXVendedor.class, context);
    }


}
