/*
 * Links a price table to a client class, with an active flag.
 */
package br.com.welsano.catalogo.beans;

public class TabelaPrecoXClasseCliente extends ModelBase {
    private long fKClasseCliente;
    private long fKTabelaPreco;
    private boolean ativo;
}
