/*
 * Links a client key to a FormaDePagamento key, with an isDefault flag and a catalogue code.
 */
package br.com.welsano.catalogo.beans;

public class ClienteXFormaDePagamento extends ModelBase {
    //region "Attributes"
    private long fKCliente;
    private long fKFormaDePagamento;
    private boolean isDefault;
    private String codigoCatalogo;
    //endregion
}
