/*
 * Repository for ConfiguracaoVendedor rows that adds nothing to the generic operations inherited
 * from Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.ConfiguracaoVendedor;

public class RepoConfiguracaoVendedor extends Repositorio<ConfiguracaoVendedor> {

    public RepoConfiguracaoVendedor(Context ctx) {
        super(ConfiguracaoVendedor.class, ctx);
    }
}
