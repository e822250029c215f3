/*
 * Repository bound to the VCampanhaPorValor view with no queries of its own; all reads go through
 * the inherited Repositorio methods.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VCampanhaPorValor;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVCampanhaPorValor extends Repositorio<VCampanhaPorValor> {


    public RepoVCampanhaPorValor(Context context) {
        super(VCampanhaPorValor.class, context);
    }

}
