/*
 * Repository for Localizacao beans, inheriting all reads and writes from Repositorio bound to that
 * class and context.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.Localizacao;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoLocalizacao extends Repositorio<Localizacao> {

    public RepoLocalizacao(Context context) {
        super(Localizacao.class, context);
    }
}
