/*
 * Links one seller to one of several price tables by key, carrying an ativo flag and a catalog
 * code.
 */
package br.com.welsano.catalogo.beans;

public class VendedorXMultiplasTabelaPreco extends ModelBase {
    private String codigoCatalogo;
    private long fKTabelaPreco;
    private long fKVendedor;
    private boolean ativo;
}
