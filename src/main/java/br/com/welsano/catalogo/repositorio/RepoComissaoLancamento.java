/*
 * Repository for ComissaoLancamento rows that adds nothing to the generic operations inherited
 * from Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.ComissaoLancamento;

public class RepoComissaoLancamento extends Repositorio<ComissaoLancamento>
{

    public RepoComissaoLancamento( Context ctx )
    {
        super( ComissaoLancamento.class, ctx );
    }

}
