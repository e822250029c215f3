/*
 * Repository over the VCategoriaLamina view that lists active categories holding at least one
 * lamina.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VCategoriaLamina;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVCategoriaLamina extends Repositorio<VCategoriaLamina> {

    public RepoVCategoriaLamina(Context context) {
        super(VCategoriaLamina.class, context);

    }


    /**
     * Requires ativo true and quantidadeLaminas above zero, so an active category whose count is 0
     * is dropped, and so is an inactive one with 10.
     */
    public List<VCategoriaLamina> findVCategoriaLaminasAtivas() {
        Criteria criteria = new Criteria();
        criteria.expr("ativo", " = ", true);
        criteria.expr("quantidadeLaminas", " > ", 0);

        return find(criteria);
    }
}
