/*
 * Repository for RegistroAtualizacaoItem beans; RepoRegistroAtualizacao builds one internally to
 * batch-insert items linked to their header.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.RegistroAtualizacaoItem;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoRegistroAtualizacaoItem extends Repositorio<RegistroAtualizacaoItem> {

    public RepoRegistroAtualizacaoItem(Context context) {
        super(RegistroAtualizacaoItem.class, context);
    }

}
