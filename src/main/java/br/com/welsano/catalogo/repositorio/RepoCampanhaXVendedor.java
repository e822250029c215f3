/*
 * Repository for CampanhaXVendedor rows that adds nothing to the generic operations inherited from
 * Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.CampanhaXVendedor;

public class RepoCampanhaXVendedor extends Repositorio<CampanhaXVendedor>
{

    public RepoCampanhaXVendedor( Context ctx )
    {
        super( CampanhaXVendedor.class, ctx );
    }

}
