/*
 * Links a Vendedor key to an Equipe key with dataEntrada and dataSaida dates.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class EquipeXVendedor extends ModelBase {
    //region "Attributes"
    private long fKVendedor;
    private long fKEquipe;
    private Date dataEntrada;
    private Date dataSaida;
    //endregion
}
