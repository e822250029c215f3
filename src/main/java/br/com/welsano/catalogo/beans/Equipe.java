/*
 * Holds an Equipe nome and a long key fKGerente.
 */
package br.com.welsano.catalogo.beans;

public class Equipe extends ModelBase {
    //region "Attributes"
    private String nome;
    private long fKGerente;
    //endregion
}
