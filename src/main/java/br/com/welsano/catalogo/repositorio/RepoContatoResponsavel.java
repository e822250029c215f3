/*
 * Repository for ContatoResponsavel rows with only the operations inherited from Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.ContatoResponsavel;

public class RepoContatoResponsavel extends Repositorio<ContatoResponsavel> {

    public RepoContatoResponsavel(Context ctx) {
        super(ContatoResponsavel.class, ctx);
    }
}
