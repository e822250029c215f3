/*
 * Holds a shift description and a padrao flag, with no accessors of its own.
 */
package br.com.welsano.catalogo.beans;

public class Turno extends ModelBase {
    private String descricao;
    private boolean padrao;
}
