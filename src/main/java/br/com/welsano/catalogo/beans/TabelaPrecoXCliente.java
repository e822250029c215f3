/*
 * Links a price table to a client, with an active flag.
 */
package br.com.welsano.catalogo.beans;

public class TabelaPrecoXCliente extends ModelBase {

    private long fKTabelaPreco;
    private long fKCliente;
    private boolean ativo;

    public TabelaPrecoXCliente() {
    }
}
