/*
 * Holds one bonus-order item while it is being entered as plain values: product link, quantity and
 * money amounts, each field with a getter and a setter and no logic between them.
 */
package br.com.welsano.catalogo.beans;

/**
 * Item of a bonus order while it is being entered, before the order is saved.
 */
public class PedidoBonificadoItemTemporario extends ModelBase {

    private String codigoCatalogoProduto;
    private long fKProduto;
    private double quantidade;
    private double valorUnitario;
    /**
     * Stored exactly as given. Nothing here derives it from quantidade and valorUnitario, so a
     * caller that wants them to match must set it again after changing either; for example, 3 ×
     * 10.0 gives 30.0.
     */
    private double valorTotal;
    private double descontoFlex;
    private double valorOriginal;

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    public void setCodigoCatalogoProduto(String codigoCatalogoProduto) {
        this.codigoCatalogoProduto = codigoCatalogoProduto;
    }

    public long getfKProduto() {
        return fKProduto;
    }

    public void setfKProduto(long fKProduto) {
        this.fKProduto = fKProduto;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(double quantidade) {
        this.quantidade = quantidade;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public double getDescontoFlex() {
        return descontoFlex;
    }

    public void setDescontoFlex(double descontoFlex) {
        this.descontoFlex = descontoFlex;
    }

    public double getValorOriginal() {
        return valorOriginal;
    }

    public void setValorOriginal(double valorOriginal) {
        this.valorOriginal = valorOriginal;
    }
}
