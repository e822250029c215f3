/*
 * Holds an int quantidade per ClasseCliente key, Vendedor key, ano and mes, plus a catalogue code.
 */
package br.com.welsano.catalogo.beans;

public class ClasseClienteXVendedorXMes extends ModelBase {
    //region "Attributes"
    private long fKClasseCliente;
    private long fKVendedor;
    private int ano;
    private int mes;
    private int quantidade;
    private String codigoCatalogo;
    //endregion
}
