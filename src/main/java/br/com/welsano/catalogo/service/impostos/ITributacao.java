/*
 * Contract for a single tax: calcular, plus its base, rate, amount, type, and whether it is added
 * to the product value.
 */
package br.com.welsano.catalogo.service.impostos;

public interface ITributacao {
    public void calcular();
    public double getBaseDeCalculo();
    public double getValorImposto();
    public double getPercentual();
    public TipoTributacaoEnum getTipoTributacao();
    public boolean somarValorNoProduto();
}
