/*
 * Holds an event's active flag, two code strings and a description.
 */
package br.com.welsano.catalogo.beans;

public class Evento extends ModelBase {
    private boolean ativo;
    private String codigo;
    private String codigoCatalogo;
    private String descricao;
    }
