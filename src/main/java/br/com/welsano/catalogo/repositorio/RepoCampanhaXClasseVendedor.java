/*
 * Repository for CampanhaXClasseVendedor rows that adds nothing to the generic operations
 * inherited from its Repositorio base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.CampanhaXClasseVendedor;

public class RepoCampanhaXClasseVendedor extends Repositorio<CampanhaXClasseVendedor>
{

    public RepoCampanhaXClasseVendedor( Context ctx )
    {
        super( CampanhaXClasseVendedor.class, ctx );
    }

}
