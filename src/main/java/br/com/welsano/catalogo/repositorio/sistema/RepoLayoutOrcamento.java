/*
 * Repository for LayoutOrcamento beans; the base Repositorio, given the class and context here,
 * provides all of its operations.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.LayoutOrcamento;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoLayoutOrcamento extends Repositorio<LayoutOrcamento> {

    public RepoLayoutOrcamento(Context context) {
        super(LayoutOrcamento.class, context);
    }

}
