/*
 * Exposes VResumoVendaProduto rows through the inherited Repositorio methods only, with no queries
 * or filters defined here.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VResumoVendaProduto;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVResumoVendaProduto extends Repositorio<VResumoVendaProduto> {

    public RepoVResumoVendaProduto(Context context) {
        super(VResumoVendaProduto.class, context);
    }
}
