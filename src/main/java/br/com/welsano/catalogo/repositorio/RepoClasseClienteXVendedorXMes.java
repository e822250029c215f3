/*
 * Repository for ClasseClienteXVendedorXMes rows that adds nothing to the generic operations
 * inherited from its Repositorio base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.ClasseClienteXVendedorXMes;

public class RepoClasseClienteXVendedorXMes extends Repositorio<ClasseClienteXVendedorXMes> {

    public RepoClasseClienteXVendedorXMes(Context ctx) {
        super(ClasseClienteXVendedorXMes.class, ctx);
    }

}
