/*
 * Links a price table to a team, with an active flag.
 */
package br.com.welsano.catalogo.beans;

public class TabelaPrecoXEquipe extends ModelBase {
    private long fKTabelaPreco;
    private long fKEquipe;
    private boolean ativo;
}
