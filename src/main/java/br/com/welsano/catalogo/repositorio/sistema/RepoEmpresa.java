/*
 * Repository for Empresa beans, with all persistence inherited from Repositorio once it is
 * constructed with the class and context.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.Empresa;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoEmpresa extends Repositorio<Empresa> {

    public RepoEmpresa(Context context) {
        super(Empresa.class, context);
    }

}
