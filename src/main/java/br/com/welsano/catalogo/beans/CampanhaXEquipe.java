/*
 * Links a campaign key to an Equipe key, with an active flag.
 */
package br.com.welsano.catalogo.beans;

public class CampanhaXEquipe extends ModelBase {
    //region "Attributes"
    private long fKCampanha;
    private long fKEquipe;
    private boolean ativo;
    //endregion
}
