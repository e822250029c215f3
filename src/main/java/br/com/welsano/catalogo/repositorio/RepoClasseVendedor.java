/*
 * Repository for ClasseVendedor rows that adds nothing to the operations inherited from
 * Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.ClasseVendedor;

public class RepoClasseVendedor extends Repositorio<ClasseVendedor>{

    public RepoClasseVendedor(Context ctx) {
        super(ClasseVendedor.class, ctx);
    }

}
