/*
 * Repository for DadosAcessoDispositivo beans; construction ties the generic Repositorio to that
 * class and the given context, and the base does the rest.
 */
package br.com.welsano.catalogo.repositorio.sistema;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.repositorio.Repositorio;

public class RepoDadoAcessoDispositivo extends Repositorio<DadosAcessoDispositivo> {

    public RepoDadoAcessoDispositivo(Context context) {
        super(DadosAcessoDispositivo.class, context);
    }

}
