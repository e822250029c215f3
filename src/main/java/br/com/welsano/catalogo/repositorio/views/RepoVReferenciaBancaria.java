/*
 * Fetches the bank references of one customer through the inherited find, keeping only rows not
 * flagged as deleted.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VReferenciaBancaria;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVReferenciaBancaria extends Repositorio<VReferenciaBancaria> {

    public RepoVReferenciaBancaria(Context context) {
        super(VReferenciaBancaria.class, context);
    }

    public List<VReferenciaBancaria> findByFkCliente(long fkCliente) {

        // Both conditions go in one chain and no ordering is set, so row order is whatever find
        // yields.
        Criteria criteria = new Criteria()
                .expr("fKCliente", " = ", fkCliente)
                .expr("excluido", " = ", false);

        return find(criteria);
    }
}
