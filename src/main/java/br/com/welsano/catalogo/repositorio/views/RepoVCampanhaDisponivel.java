/*
 * Repository over the VCampanhaDisponivel view that loads all its rows and can attach product
 * lists to them, using its own RepoVCampanhaXProdutoList built from the same Context.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VCampanhaDisponivel;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVCampanhaDisponivel extends Repositorio<VCampanhaDisponivel> {


    private final RepoVCampanhaXProdutoList repoVCampanhaXProdutoList;

    public RepoVCampanhaDisponivel(Context context) {
        super(VCampanhaDisponivel.class, context);

        repoVCampanhaXProdutoList = new RepoVCampanhaXProdutoList(context);
    }

    public List<VCampanhaDisponivel> loadVCampanhaDisponivel() {

        return findAll();
    }

    /**
     * Passes each row's id as the campaign key to loadVCampanhaXProdutoListByFKCampanha, so the
     * view's ids must match campaign ids; a null or empty result is returned as is, with no
     * product queries.
     */
    public List<VCampanhaDisponivel> loadVCampanhaDisponivelWithVCampanhaXProdutoList() {

        List<VCampanhaDisponivel> vCampanhaDisponivelList = loadVCampanhaDisponivel();

        if (vCampanhaDisponivelList != null && vCampanhaDisponivelList.size() != 0) {
            for (VCampanhaDisponivel vCampanhaDisponivel : vCampanhaDisponivelList) {
                vCampanhaDisponivel.setVCampanhaXProdutoLists(repoVCampanhaXProdutoList.loadVCampanhaXProdutoListByFKCampanha(vCampanhaDisponivel.getId()));
            }
        }

        return vCampanhaDisponivelList;
    }
}
