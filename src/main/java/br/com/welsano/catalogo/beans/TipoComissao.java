/*
 * A commission type with description, kind, origin, display order and colour.
 */
package br.com.welsano.catalogo.beans;

public class TipoComissao extends ModelBase {

    private String descricao;
    private int tipo;
    private int origem;
    private int ordem;
    private String cor;
    private String codigoCatalogo;
}
