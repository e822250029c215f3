/*
 * Holds the amounts a tax calculation is based on: the product value, plus optional freight,
 * insurance, other expenses and discounts. Each constructor fills the amounts in that order, up to
 * the number of arguments, and leaves the rest at 0.0. For example, new BaseValor(30.0) sets only
 * the product value. Setters can change any amount later.
 */
package br.com.welsano.catalogo.service.impostos;

public class BaseValor {
    /**
     * The catalog cart service fills only this field, with quantity times unit price.
     */
    private double valorProduto;
    private double valorFrete;
    private double valorSeguro;
    private double valorOutrasDespesas;
    /**
     * Stored exactly as given. This class never checks its sign or subtracts it from the other
     * amounts.
     */
    private double valorDescontos;

    /**
     * All five amounts stay at 0.0 until a setter assigns them.
     */
    public BaseValor() {
    }

    public BaseValor(double valorProduto) {
        this.valorProduto = valorProduto;
    }

    public BaseValor(double valorProduto, double valorFrete) {
        this.valorProduto = valorProduto;
        this.valorFrete = valorFrete;
    }

    public BaseValor(double valorProduto, double valorFrete, double valorSeguro) {
        this.valorProduto = valorProduto;
        this.valorFrete = valorFrete;
        this.valorSeguro = valorSeguro;
    }

    public BaseValor(double valorProduto, double valorFrete, double valorSeguro, double valorOutrasDespesas) {
        this.valorProduto = valorProduto;
        this.valorFrete = valorFrete;
        this.valorSeguro = valorSeguro;
        this.valorOutrasDespesas = valorOutrasDespesas;
    }

    public BaseValor(double valorProduto, double valorFrete, double valorSeguro, double valorOutrasDespesas, double valorDescontos) {
        this.valorProduto = valorProduto;
        this.valorFrete = valorFrete;
        this.valorSeguro = valorSeguro;
        this.valorOutrasDespesas = valorOutrasDespesas;
        this.valorDescontos = valorDescontos;
    }

    public double getValorProduto() {
        return valorProduto;
    }

    public void setValorProduto(double valorProduto) {
        this.valorProduto = valorProduto;
    }

    public double getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(double valorFrete) {
        this.valorFrete = valorFrete;
    }

    public double getValorSeguro() {
        return valorSeguro;
    }

    public void setValorSeguro(double valorSeguro) {
        this.valorSeguro = valorSeguro;
    }

    public double getValorOutrasDespesas() {
        return valorOutrasDespesas;
    }

    public void setValorOutrasDespesas(double valorOutrasDespesas) {
        this.valorOutrasDespesas = valorOutrasDespesas;
    }

    public double getValorDescontos() {
        return valorDescontos;
    }

    public void setValorDescontos(double valorDescontos) {
        this.valorDescontos = valorDescontos;
    }
}
