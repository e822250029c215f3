/*
 * Repository for Cidade rows with only the operations inherited from Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.Cidade;

public class RepoCidade extends Repositorio<Cidade>{

    public RepoCidade(Context ctx) {
        super(Cidade.class, ctx);
    }

}
