/*
 * Repository for EquipeXVendedor rows, named RepoEquipeVendedor, with only the inherited
 * operations.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.EquipeXVendedor;

public class RepoEquipeVendedor extends Repositorio<EquipeXVendedor>{

    public RepoEquipeVendedor(Context ctx) {
        super(EquipeXVendedor.class, ctx);
    }

}
