/*
 * Repository for EnderecoCliente rows with only the operations inherited from Repositorio.
 */
package br.com.welsano.catalogo.repositorio;

import android.content.Context;

import br.com.welsano.catalogo.beans.EnderecoCliente;

public class RepoEnderecoCliente extends Repositorio<EnderecoCliente> {

    public RepoEnderecoCliente(Context ctx) {
        super(EnderecoCliente.class, ctx);
    }

}
