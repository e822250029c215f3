/*
 * Represents a customer class with its codes, description and active flag, plus a selection flag
 * that, unlike the other fields, can be changed through a setter.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.utils.formatters.Formatter;

public class VClasseCliente extends ModelBase {
    private String codigo;
    private String codigoCatalogo;
    private String descricao;
    private boolean ativo;
    private boolean selecionado;

    public VClasseCliente() {

    }

    /**
     * Sets only the description, so the codes stay null and both flags stay false.
     */
    public VClasseCliente(String descricao) {
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isAtivo() {
        return ativo;
    }

    /**
     * Shows only the description, converted to title case by Formatter, so two classes with the
     * same description print alike.
     */
    @Override
    public String toString() {
        return String.format("%s",
                Formatter.getInstance(this.descricao, Formatter.FormatTypeEnum.TITLE_CASE).format());
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }
}
