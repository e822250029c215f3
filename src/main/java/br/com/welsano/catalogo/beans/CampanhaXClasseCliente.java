/*
 * Links a campaign key to a ClasseCliente key, with an active flag.
 */
package br.com.welsano.catalogo.beans;

public class CampanhaXClasseCliente extends ModelBase {
    //region "Attributes"
    private long fKCampanha;
    private long fKClasseCliente;
    private boolean ativo;
    //endregion
}
