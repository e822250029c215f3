/*
 * Holds one item line of a PedidoBonificado: a product link, a quantity and four money values,
 * each set and read on its own.
 */
package br.com.welsano.catalogo.beans;

import java.io.Serializable;

/**
 * No value is derived from another. With quantidade 3 and valorUnitario 2.0, getValorTotal still
 * returns whatever setValorTotal stored, or 0.0 if it was never set.
 */
public class PedidoBonificadoItem extends ModelBase implements Serializable {

    private long fKPedidoBonificado;
    private long fKProduto;
    private String codigoCatalogoProduto;
    private double quantidade;
    private double valorUnitario;
    private double valorTotal;
    /**
     * valorOriginal and descontoFlex are stored side by side, and the class applies the discount
     * to neither price.
     */
    private double valorOriginal;
    private double descontoFlex;

    public void setfKPedidoBonificado(long fKPedidoBonificado) {
        this.fKPedidoBonificado = fKPedidoBonificado;
    }

    public void setCodigoCatalogoProduto(String codigoCatalogoProduto) {
        this.codigoCatalogoProduto = codigoCatalogoProduto;
    }

    public void setfKProduto(long fKProduto) {
        this.fKProduto = fKProduto;
    }

    public void setQuantidade(double quantidade) {
        this.quantidade = quantidade;
    }

    public void setValorUnitario(double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public void setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public void setValorOriginal(double valorOriginal) {
        this.valorOriginal = valorOriginal;
    }

    public void setDescontoFlex(double descontoFlex) {
        this.descontoFlex = descontoFlex;
    }

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    public long getfKProduto() {
        return fKProduto;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public double getValorOriginal() {
        return valorOriginal;
    }

    public double getDescontoFlex() {
        return descontoFlex;
    }

}
