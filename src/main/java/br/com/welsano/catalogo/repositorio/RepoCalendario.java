/*
 * Repository for Calendario rows, using only the operations inherited from Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Calendario;

public class RepoCalendario extends Repositorio<Calendario>
{

    public RepoCalendario( Context ctx )
    {
        super( Calendario.class, ctx );
    }

}
