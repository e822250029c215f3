/*
 * Lists one seller's customer class summary rows through the inherited find, sorted by quantidade
 * ascending.
 */
package br.com.welsano.catalogo.repositorio.views;

import android.content.Context;

import br.com.welsano.catalogo.beans.views.VResumoClasseCliente;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoVResumoClasseCliente extends Repositorio<VResumoClasseCliente> {

    public RepoVResumoClasseCliente(Context context) {
        super(context, VResumoClasseCliente.class);
    }

    public List<VResumoClasseCliente> findVResumoClassesClientes(long fkVendedor) {

        // No deletion filter is applied, so rows for the seller come back with the smallest
        // quantidade first.
        Criteria criteria = new Criteria()
                .expr("fKVendedor", " = ", fkVendedor)
                .orderByASC("quantidade");

        return super.find(criteria);
    }
}
