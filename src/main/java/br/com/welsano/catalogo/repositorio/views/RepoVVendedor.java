/*
 * Reads VVendedor rows for active sellers. It can return all non-deleted ones sorted by name, or
 * those on one seller's team.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVVendedor extends Repositorio<VVendedor> {

    public RepoVVendedor(Context context) {
        super(VVendedor.class, context);
    }
    public List<VVendedor> findAllAtivos() {
        Criteria criteria = new Criteria()
                .expr("ativo", " = ", true)
                .expr("excluido", " = ", false)
                .orderBy("nome")
                ;
        return this.find(criteria);

    }


    /**
     * Looks up the seller by primary key to get its fKEquipe, then lists the active, non-excluded
     * sellers of that team. The seller itself is included if it matches. Returns null, not an
     * empty list, when the key is unknown.
     */
    public List<VVendedor> findAllByHierarquia(long fKRepresentante) {
        VVendedor vVendedor = findByPrimaryKey(fKRepresentante);

        if (vVendedor == null) {
            return null;
        }

        Criteria criteria = new Criteria()
                .expr("fKEquipe", " = ", vVendedor.getfKEquipe())
                .expr("ativo", " = ", true)
                .expr("excluido", " != ", true) ;
        return this.find(criteria);
    }

}
