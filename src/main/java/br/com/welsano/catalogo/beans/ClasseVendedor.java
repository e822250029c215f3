package br.com.welsano.catalogo.beans;

/**
 * Seller class, used to group sellers for price tables and campaigns.
 */
public class ClasseVendedor extends ModelBase {

    /**
     * No accessors here; the Repositorio fills these fields from the columns of the same name.
     */
    private String codigoCatalogo;
    private String codigo;
    private String descricao;
    private boolean ativo;
}
