/*
 * Describes a status with catalogue code, description, filter and outcome flags, a type and
 * optional raw icon bytes.
 */
package br.com.welsano.catalogo.beans;

import br.com.welsano.utils.formatters.Formatter;

public class Status extends ModelBase {

    private String codigoCatalogo;
    private String descricao;
    private boolean mostrarEmFiltros;
    private boolean cancelado;
    private boolean concluido;
    private boolean processoInterno;
    private int tipo;
    private byte[] icone;

    public Status() {
    }

    /**
     * Sets the inherited id directly; flags stay false and icone null.
     */
    public Status(long id, String codigoCatalogo, String descricao) {
        this.id = id;
        this.codigoCatalogo = codigoCatalogo;
        this.descricao = descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setCodigoCatalogo(String codigoCatalogo) {
        this.codigoCatalogo = codigoCatalogo;
    }

    /**
     * Yields 0 when no icon is stored, so callers can size or test it without a null check.
     */
    public int getLengthIcone() {
        return (icone != null) ? icone.length : 0;
    }

    /**
     * Returns the stored array itself, possibly null, so writes to it change this object's icon.
     */
    public byte[] getBytesIcone() {
        return this.icone;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public boolean isMostrarEmFiltros() {
        return mostrarEmFiltros;
    }

    public boolean isCancelado() {
        return cancelado;
    }

    public boolean isConcluido() {
        return concluido;
    }

    public boolean isProcessoInterno() {
        return processoInterno;
    }

    @Override
    public String toString() {
        return Formatter.getInstance(this.descricao, Formatter.FormatTypeEnum.TITLE_CASE).format();
    }
}
