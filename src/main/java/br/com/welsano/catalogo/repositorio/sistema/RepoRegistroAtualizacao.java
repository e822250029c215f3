/*
 * Saves a RegistroAtualizacao header with its items: the header goes through this repository, then
 * the items go through a companion RegistroAtualizacaoItem repository built on the same context.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.RegistroAtualizacao;
import br.com.welsano.catalogo.beans.sistema.RegistroAtualizacaoItem;
import br.com.welsano.catalogo.repositorio.Repositorio;

import java.util.List;

public class RepoRegistroAtualizacao extends Repositorio<RegistroAtualizacao> {

    RepoRegistroAtualizacaoItem repoRegistroAtualizacaoItem;

    public RepoRegistroAtualizacao(Context context) {
        super(RegistroAtualizacao.class, context);
        repoRegistroAtualizacaoItem = new RepoRegistroAtualizacaoItem(context);
    }

    public void save(RegistroAtualizacao registroAtualizacao, List<RegistroAtualizacaoItem> intens) {
        // The header is inserted first because the loop below copies its getId() into each item; a
        // null item list fails only after this insert has run.
        this.insert(registroAtualizacao);
        for (RegistroAtualizacaoItem registroAtualizacaoItem : intens) {
            registroAtualizacaoItem.setfKRegistroAtualizacao(registroAtualizacao.getId());
        }
        repoRegistroAtualizacaoItem.insert(intens);
    }

}
