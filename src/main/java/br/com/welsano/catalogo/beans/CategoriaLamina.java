/*
 * Holds a nome, a cor string, an int ordem and an active flag, with no accessors.
 */
package br.com.welsano.catalogo.beans;

public class CategoriaLamina extends ModelBase {
    //region "Attributes"
    private String nome;
    private String cor;
    private int ordem;
    private boolean ativo;
    //endregion
}
