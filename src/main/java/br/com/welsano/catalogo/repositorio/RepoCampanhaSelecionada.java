/*
 * Repository for CampanhaSelecionada rows that adds nothing to the generic operations inherited
 * from Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.CampanhaSelecionada;

public class RepoCampanhaSelecionada extends Repositorio<CampanhaSelecionada>
{

    public RepoCampanhaSelecionada( Context ctx )
    {
        super( CampanhaSelecionada.class, ctx );
    }

}
