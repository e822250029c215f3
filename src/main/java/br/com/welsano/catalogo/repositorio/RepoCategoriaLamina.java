/*
 * Repository for CategoriaLamina rows, built through the Repositorio constructor that takes the
 * context first.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.CategoriaLamina;

public class RepoCategoriaLamina extends Repositorio<CategoriaLamina>{

    public RepoCategoriaLamina(Context ctx) {
        super(ctx, CategoriaLamina.class);
    }

}
