/*
 * Repository for VParcela rows with no queries of its own. Every lookup uses the inherited
 * Repositorio methods.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VParcela;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoVParcela extends Repositorio<VParcela> {

    public RepoVParcela(Context context) {
        super(VParcela.class, context);
    }
}
