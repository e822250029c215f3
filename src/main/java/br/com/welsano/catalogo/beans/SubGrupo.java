/*
 * A subgroup with code, description and catalogue code, linked to its parent group through
 * fKGrupo; only getters are declared.
 */
package br.com.welsano.catalogo.beans;

public class SubGrupo extends ModelBase {
    private String codigo;
    private String descricao;
    private long fKGrupo;
    private String codigoCatalogo;

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public long getfKGrupo() {
        return fKGrupo;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }
}
