/*
 * Links a price table to a seller class, with an active flag.
 */
package br.com.welsano.catalogo.beans;

public class TabelaPrecoXClasseVendedor extends ModelBase {
    private long fKClasseVendedor;
    private long fKTabelaPreco;
    private boolean ativo;
}
