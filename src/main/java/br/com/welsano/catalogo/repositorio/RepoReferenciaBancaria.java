/*
 * Repository for a client's bank references, adding a lookup of every unflagged reference for a
 * client.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.ReferenciaBancaria;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;

import java.util.List;

public class RepoReferenciaBancaria extends Repositorio<ReferenciaBancaria> {

    public RepoReferenciaBancaria(Context context) {
        super(context, ReferenciaBancaria.class);
    }

    public List<ReferenciaBancaria> findByFkCliente(long fKCliente) {

        Criteria c = new Criteria();
        // Rows flagged excluido are left out, so the list may be empty even when the client has
        // stored references.
        c.expr("fKCliente", " = ", fKCliente)
                .expr("excluido", " = ", false);

        return find(c);

    }

}
