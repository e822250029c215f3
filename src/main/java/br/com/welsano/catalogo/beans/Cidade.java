/*
 * Holds a nome, an int codigoIbge and a long key to Estado, with no accessors.
 */
package br.com.welsano.catalogo.beans;

public class Cidade extends ModelBase {
    //region "Attributes"
    private long fKEstado;
    private String nome;
    private int codigoIbge;
    //endregion
}
