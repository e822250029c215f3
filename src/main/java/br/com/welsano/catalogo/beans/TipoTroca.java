/*
 * Holds one exchange reason type; toString returns only descricao, so any list that shows these
 * objects by their text shows that description, and a null descricao prints as null.
 */
package br.com.welsano.catalogo.beans;

/**
 * Reason type of an exchange order.
 */
public class TipoTroca extends ModelBase {

    private String codigoCatalogo;
    private String codigo;
    private String descricao;
    private boolean ativo;

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    @Override
    public String toString() {
        return String.format("%s", descricao);
    }
}
