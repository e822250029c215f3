/*
 * Repository bound to the VCampanhaXProduto view with no queries of its own; all reads go through
 * the inherited Repositorio methods.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VCampanhaXProduto;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVCampanhaXProduto extends Repositorio<VCampanhaXProduto> {

    public RepoVCampanhaXProduto(Context context) {
        super(VCampanhaXProduto.class, context);

    }


}
