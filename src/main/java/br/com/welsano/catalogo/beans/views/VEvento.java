/*
 * Event entry with catalogue code, optional code, description and active flag. A convenience
 * constructor creates an active event without a code, and toString shows the code only when there
 * is one.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VEvento extends ModelBase{

    private boolean ativo;
    private String codigoCatalogo,codigo,descricao;

    public VEvento(){}

    /**
     * Sets codigo to "" instead of null, so toString takes its description-only branch, and marks
     * the event active.
     */
    public VEvento(String codigoCatalogo, String descricao){
        this.codigoCatalogo = codigoCatalogo;
        this.descricao = descricao;
        this.codigo = "";
        this.ativo = true;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean ativo(){
        return this.ativo;
    }

    @Override
    public String toString() {
        // With codigo "E1" and descricao "Feira" this gives "E1 - Feira". A null or empty codigo
        // gives just "Feira".
        return (codigo != null && !codigo.isEmpty()) ? String.format("%s - %s", this.codigo, this.descricao)
                : String.format("%s", this.descricao);

    }

}
