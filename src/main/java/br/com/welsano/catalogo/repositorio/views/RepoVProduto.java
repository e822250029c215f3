/*
 * Repository for VProduto rows with no queries of its own. All reads and writes use the inherited
 * Repositorio methods.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVProduto extends Repositorio<VProduto> {

    public RepoVProduto(Context context) {
        super(context, VProduto.class);
    }

}
