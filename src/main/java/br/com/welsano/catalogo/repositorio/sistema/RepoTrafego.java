/*
 * Repository for Trafego beans, inheriting every read and write from Repositorio bound to that
 * class and context.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.Trafego;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoTrafego extends Repositorio<Trafego> {

    public RepoTrafego(Context context) {
        super(Trafego.class, context);
    }

}
