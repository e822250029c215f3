/*
 * Repository for CampanhaXClasseCliente rows that adds nothing to the generic operations inherited
 * from its Repositorio base.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.CampanhaXClasseCliente;

public class RepoCampanhaXClasseCliente extends Repositorio<CampanhaXClasseCliente>
{

    public RepoCampanhaXClasseCliente( Context ctx )
    {
        super( CampanhaXClasseCliente.class, ctx );
    }

}
