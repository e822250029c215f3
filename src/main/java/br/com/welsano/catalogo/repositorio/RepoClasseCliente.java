/*
 * Repository for ClasseCliente rows with only the operations inherited from Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.ClasseCliente;

public class RepoClasseCliente extends Repositorio<ClasseCliente>{

    public RepoClasseCliente(Context ctx) {
        super(ClasseCliente.class, ctx);
    }

}
