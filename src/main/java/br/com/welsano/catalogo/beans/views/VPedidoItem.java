/*
 * Holds one line of an order: gross and net totals, discounts, ST and IPI bases, rates and values,
 * consumer value, and product, group and subgroup identification. Values are only read here, since
 * no setters exist. Derived getters add IPI and ST to the net total or divide line totals by
 * quantidadeItens. The product, group and subgroup code getters fall back to the catalog code when
 * their own code is null or empty.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VPedidoItem extends ModelBase {

    private long fKPedido;

    /**
     * Held as a double even though it is a sequence number.
     */
    private double sequenciaItem;

    private double quantidadeItens;

    private double valorUnitarioBruto;

    private double valorTotalBruto;

    private double valorUnitarioLiquido;

    private double valorTotalLiquido;

    private double percentualDesconto;

    private double descontoFlex;

    /**
     * Stored per-unit discount, returned as is rather than derived from valorDescontoTotal.
     */
    private double valorDescontoUnitario;

    private double valorDescontoTotal;

    private long fKProduto;

    private String codigoCatalogoProduto;

    private String ean;

    private String descricaoProduto;

    private String referenciaProduto;

    private String unidadeMedida;

    private double quantidadeUnidadeMedida;

    private double precoVendaAtual;

    private long fKGrupo;

    private String codigoCatalogoGrupo;

    private String codigoProduto;

    private String codigoGrupo;

    private String codigoSubGrupo;

    private String descricaoGrupo;

    private long fKSubGrupo;

    private String codigoCatalogoSubGrupo;

    private String descricaoSubGrupo;

    private double baseCalculoSt;

    private double percentualSt;

    private double valorSt;

    private double baseCalculoIpi;

    private double percentualIpi;

    private double valorIpi;

    private String observacoes;

    private double valorTotalConsumidor;


    public long getfKPedido() {
        return fKPedido;
    }

    public double getSequenciaItem() {
        return sequenciaItem;
    }

    public double getQuantidadeItens() {
        return quantidadeItens;
    }

    public double getValorUnitarioBruto() {
        return valorUnitarioBruto;
    }

    public double getValorTotalBruto() {
        return valorTotalBruto;
    }

    public double getValorUnitarioLiquido() {
        return valorUnitarioLiquido;
    }

    public double getValorTotalLiquido() {
        return valorTotalLiquido;
    }

    /**
     * Example: a net total of 100, an IPI of 10 and an ST of 5 give 115.
     */
    public double getValorTotalLiquidoComIpiSt() {
        return valorTotalLiquido + valorIpi + valorSt;
    }

    /**
     * Example: a net total of 100, an IPI of 10 and an ST of 5 over 3 items give about 38.33. The
     * division by quantidadeItens has no check, so 0 items give Infinity or NaN. The same holds
     * for getValorUnitarioIpiSt and getValorUnitarioConsumidor.
     */
    public double getValorUnitarioComIpiSt() {
        return (valorTotalLiquido + valorIpi + valorSt) / quantidadeItens;
    }

    public double getValorUnitarioIpiSt() {
        return (valorIpi + valorSt) / quantidadeItens;
    }

    public double getValorIpiSt() {
        return valorSt + valorIpi;
    }

    public double getValorDescontoUnitario() {
        return valorDescontoUnitario;
    }

    public double getValorDescontoTotal() {
        return valorDescontoTotal;
    }

    public double getPercentualDesconto() {
        return percentualDesconto;
    }

    public long getfKProduto() {
        return fKProduto;
    }

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    public String getEan() {
        return ean;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public String getReferenciaProduto() {
        return referenciaProduto;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public double getQuantidadeUnidadeMedida() {
        return quantidadeUnidadeMedida;
    }

    public double getPrecoVendaAtual() {
        return precoVendaAtual;
    }

    public long getfKGrupo() {
        return fKGrupo;
    }

    public String getCodigoCatalogoGrupo() {
        return codigoCatalogoGrupo;
    }

    /**
     * Returns the catalog product code only when codigoProduto is null or empty. The group and
     * subgroup getters below do the same with their own catalog codes.
     */
    public String getCodigoProduto() {
        return codigoProduto == null || codigoProduto.isEmpty() ? codigoCatalogoProduto : codigoProduto;
    }

    public String getCodigoGrupo() {
        return codigoGrupo == null || codigoGrupo.isEmpty() ? codigoCatalogoGrupo : codigoGrupo;
    }

    public String getCodigoSubGrupo() {
        return codigoSubGrupo == null || codigoSubGrupo.isEmpty() ? codigoCatalogoSubGrupo : codigoSubGrupo;
    }

    public String getDescricaoGrupo() {
        return descricaoGrupo;
    }

    public long getfKSubGrupo() {
        return fKSubGrupo;
    }

    public String getCodigoCatalogoSubGrupo() {
        return codigoCatalogoSubGrupo;
    }

    public String getDescricaoSubGrupo() {
        return descricaoSubGrupo;
    }

    public double getBaseCalculoSt() {
        return baseCalculoSt;
    }

    public double getPercentualSt() {
        return percentualSt;
    }

    public double getValorSt() {
        return valorSt;
    }

    public double getBaseCalculoIpi() {
        return baseCalculoIpi;
    }

    public double getPercentualIpi() {
        return percentualIpi;
    }

    public double getValorIpi() {
        return valorIpi;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public double getValorTotalConsumidor() {
        return valorTotalConsumidor;
    }

    /**
     * Per-unit consumer value derived from the stored consumer total; for example, 60 over 4 items
     * gives 15.
     */
    public double getValorUnitarioConsumidor() {
        return valorTotalConsumidor / quantidadeItens;
    }

    public double getDescontoFlex() {
        return descontoFlex;
    }
}
