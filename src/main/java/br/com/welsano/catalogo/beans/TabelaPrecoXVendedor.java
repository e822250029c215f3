/*
 * Links a price table to a seller, with an active flag.
 */
package br.com.welsano.catalogo.beans;

public class TabelaPrecoXVendedor extends ModelBase {

    private long fKTabelaPreco;
    private long fKVendedor;
    private boolean ativo;

    public TabelaPrecoXVendedor() {
    }
}
