/*
 * Repository for CampanhaXEquipe rows that adds nothing to the operations inherited from
 * Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.CampanhaXEquipe;

public class RepoCampanhaXEquipe extends Repositorio<CampanhaXEquipe>
{

    public RepoCampanhaXEquipe( Context ctx )
    {
        super( CampanhaXEquipe.class, ctx );
    }

}
