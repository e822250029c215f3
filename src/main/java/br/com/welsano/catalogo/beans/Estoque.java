/*
 * Read-only stock record for one product key: quantity, three cost figures, a descontoIndividual
 * flag with percentualDesconto, supplier-order and minimum-sale quantities and a catalogue code.
 * Every field has a getter and none a setter, so values are only read through this class.
 */
package br.com.welsano.catalogo.beans;

public class Estoque extends ModelBase {
    //region "Attributes"
    private long fKProduto;
    private double estoque;
    private double custoMedio;
    private double custoSemIcms;
    private double custoAtual;
    /**
     * The flag and the percentage are separate fields; no method here applies one to the other.
     */
    private boolean descontoIndividual;
    private double percentualDesconto;
    private double quantidadePedidoFornecedor;
    private double quantidadeMinimaVenda;
    private String codigoCatalogo;
    //endregion

    //region "Getters"
    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public long getfKProduto() {
        return fKProduto;
    }

    public double getEstoque() {
        return estoque;
    }

    public double getCustoMedio() {
        return custoMedio;
    }

    public double getCustoSemIcms() {
        return custoSemIcms;
    }

    public double getCustoAtual() {
        return custoAtual;
    }

    public boolean isDescontoIndividual() {
        return descontoIndividual;
    }

    public double getPercentualDesconto() {
        return percentualDesconto;
    }

    public double getQuantidadePedidoFornecedor() {
        return quantidadePedidoFornecedor;
    }

    public double getQuantidadeMinimaVenda() {
        return quantidadeMinimaVenda;
    }
    //endregion
}
