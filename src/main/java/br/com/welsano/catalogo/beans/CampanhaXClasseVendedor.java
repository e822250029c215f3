/*
 * Links a campaign key to a ClasseVendedor key, with an active flag.
 */
package br.com.welsano.catalogo.beans;

public class CampanhaXClasseVendedor extends ModelBase {
    //region "Attributes"
    private long fKCampanha;
    private long fKClasseVendedor;
    private boolean ativo;
    //endregion
}
