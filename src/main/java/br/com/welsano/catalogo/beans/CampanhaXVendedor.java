/*
 * Links a campaign key to a Vendedor key, with an active flag.
 */
package br.com.welsano.catalogo.beans;

public class CampanhaXVendedor extends ModelBase {
    //region "Attributes"
    private long fKCampanha;
    private long fKVendedor;
    private boolean ativo;
    //endregion
}
