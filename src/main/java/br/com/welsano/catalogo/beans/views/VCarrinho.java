/*
 * Holds one cart line as a read-only view: quantities, unit and total prices, discounts, stock and
 * cost figures, ST and IPI bases, rates and values, and the codes and descriptions of the product,
 * group, subgroup, brand and price table it belongs to. The class never assigns its own fields, so
 * every value is read as it was filled in. Most getters return a field as stored. The exceptions
 * derive a value: two totals are built from the net total and the taxes, four code getters fall
 * back from a local code to the catalog code, and the priority getter turns a stored int key into
 * an enum.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.PrioridadeUnidadesOuEmbalagensEnum;

public class VCarrinho extends ModelBase {
    private int sequencia;
    private int quantidadeUnitaria;
    private double quantidadeDaEmbalagem;
    private double quantidadeDeEmbalagens;
    private double quantidadeTotal;

    /**
     * Unit prices before and after discount are kept as stored; no getter derives one from the
     * other or from the discount fields.
     */
    private double precoUnitarioBruto;
    private double precoUnitarioLiquido;
    private double valorTotalBruto;
    /**
     * Net total without ST and IPI. It has no getter of its own and is read only through
     * getValorTotalLiquidoComIpiSt and getValorTotalProdutos.
     */
    private double valorTotalLiquido;
    private double valorTotalConsumidor;

    private double descontoUnitario;
    private double descontoTotal;
    private double percentualDesconto;
    private double descontoFlex;

    private double quantidadeEmEstoque;
    private double custoMedio;
    private double custoSemIcms;
    private double custoAtual;

    /**
     * The ST and IPI base, rate and value are each returned as stored; nothing here recomputes a
     * value from its base and rate.
     */
    private double baseCalculoSt;
    private double percentualSt;
    private double valorSt;
    private double baseCalculoIpi;
    private double percentualIpi;
    private double valorIpi;

    // ------- Relacoes. -------
    private long fKProduto;
    private long fKProdutoCatalogo;
    private String codigoCatalogoProduto;
    private String codigoProduto;
    private String eanProduto;
    private String descricaoProduto;
    private String referenciaProduto;
    private String unidadeMedidaProduto;
    private int quantidaDeUnidaDeMedidaProduto;
    private String unidaDeMedidaEmbalagemProduto;
    private double quantidadeUnidadeMedidaEmbalagemProduto;
    private String descricaoDetalhadaProduto;
    private double precoVendaProduto;

    private long fKGrupo;
    private String codigoGrupo;
    private String codigoCatalogoGrupo;
    private String descricaoGrupo;

    private long fKSubGrupo;
    private String codigoSubGrupo;
    private String codigoCatalogoSubGrupo;
    private String descricaoSubGrupo;

    private long fKMarca;
    private String codigoMarca;
    private String codigoCatalogoMarca;
    private String descricaoMarca;

    private long fKTabelaPreco;
    private long fKTabelaPrecoItem;
    private String codigoCatalogoTabelaPreco;
    private String codigoCatalogoTabelaPrecoItem;

    private long fKLaminasXProdutos;

    private String observacoes;
    /**
     * Stored as an int key and exposed only as an enum, through
     * getPriorizarUnidadesOuEmbalagensEnum.
     */
    private int priorizarUnidadesOuEmbalagens;

    public int getSequencia() {
        return sequencia;
    }

    public int getQuantidadeUnitaria() {
        return quantidadeUnitaria;
    }

    public double getQuantidadeDaEmbalagem() {
        return quantidadeDaEmbalagem;
    }

    public double getQuantidadeDeEmbalagens() {
        return quantidadeDeEmbalagens;
    }

    public double getQuantidadeTotal() {
        return quantidadeTotal;
    }

    public double getPrecoUnitarioBruto() {
        return precoUnitarioBruto;
    }

    public double getPrecoUnitarioLiquido() {
        return precoUnitarioLiquido;
    }

    public double getValorTotalBruto() {
        return valorTotalBruto;
    }

    /**
     * Adds the IPI and ST values to the net total on every call, so it always follows the three
     * current fields. For example, a net total of 100.0 with IPI 5.0 and ST 12.0 gives 117.0.
     */
    public double getValorTotalLiquidoComIpiSt() {
        return valorTotalLiquido + valorIpi + valorSt;
    }

    public double getValorTotalProdutos() {
        return valorTotalLiquido; // tem que ser liquido sem st e ipi.
    }

    public double getDescontoUnitario() {
        return descontoUnitario;
    }

    public double getDescontoTotal() {
        return descontoTotal;
    }

    public double getPercentualDesconto() {
        return percentualDesconto;
    }

    public long getfKProduto() {
        return fKProduto;
    }

    public long getfKProdutoCatalogo() {
        return fKProdutoCatalogo;
    }

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    public String getEanProduto() {
        return eanProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public String getReferenciaProduto() {
        return referenciaProduto;
    }

    public String getUnidadeMedidaProduto() {
        return unidadeMedidaProduto;
    }

    public int getQuantidaDeUnidaDeMedidaProduto() {
        return quantidaDeUnidaDeMedidaProduto;
    }

    public String getUnidaDeMedidaEmbalagemProduto() {
        return unidaDeMedidaEmbalagemProduto;
    }

    public double getQuantidadeUnidadeMedidaEmbalagemProduto() {
        return quantidadeUnidadeMedidaEmbalagemProduto;
    }

    public String getDescricaoDetalhadaProduto() {
        return descricaoDetalhadaProduto;
    }

    public long getfKGrupo() {
        return fKGrupo;
    }

    public String getCodigoCatalogoGrupo() {
        return codigoCatalogoGrupo;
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

    public long getfKMarca() {
        return fKMarca;
    }

    public String getCodigoCatalogoMarca() {
        return codigoCatalogoMarca;
    }

    public String getDescricaoMarca() {
        return descricaoMarca;
    }

    public double getQuantidadeEmEstoque() {
        return quantidadeEmEstoque;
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

    /**
     * Prefers the local product code and falls back to the catalog code when the local one is null
     * or empty. With codigoProduto null and codigoCatalogoProduto "P7" it returns "P7". The
     * fallback value may itself be null.
     */
    public String getCodigoProduto() {

        if (codigoProduto != null && !codigoProduto.isEmpty()) {
            return codigoProduto;
        } else {
            return codigoCatalogoProduto;
        }

    }

    /**
     * Same fallback rule as getCodigoProduto, applied to the group codes.
     */
    public String getCodigoGrupo() {

        if (codigoGrupo != null && !codigoGrupo.isEmpty()) {
            return codigoGrupo;
        } else {
            return codigoCatalogoGrupo;
        }

    }

    /**
     * Same fallback rule, applied to the subgroup codes.
     */
    public String getCodigoSubGrupo() {

        if (codigoSubGrupo != null && !codigoSubGrupo.isEmpty()) {
            return codigoSubGrupo;
        } else {
            return codigoCatalogoSubGrupo;
        }

    }

    /**
     * Same fallback rule, applied to the brand codes.
     */
    public String getCodigoMarca() {

        if (codigoMarca != null && !codigoMarca.isEmpty()) {
            return codigoMarca;
        } else {
            return codigoCatalogoMarca;
        }

    }

    public long getfKLaminasXProdutos() {
        return fKLaminasXProdutos;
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

    public String getCodigoCatalogoTabelaPreco() {
        return codigoCatalogoTabelaPreco;
    }

    public String getCodigoCatalogoTabelaPrecoItem() {
        return codigoCatalogoTabelaPrecoItem;
    }

    public long getfKTabelaPreco() {
        return fKTabelaPreco;
    }

    public long getfKTabelaPrecoItem() {
        return fKTabelaPrecoItem;
    }

    public String getObservacoes() {
        return observacoes;
    }

    /**
     * Converts the stored int key on each call through PrioridadeUnidadesOuEmbalagensEnum.fromKey;
     * what comes back for a key that matches no constant is decided by that method.
     */
    public PrioridadeUnidadesOuEmbalagensEnum getPriorizarUnidadesOuEmbalagensEnum() {
        return PrioridadeUnidadesOuEmbalagensEnum.fromKey(priorizarUnidadesOuEmbalagens);
    }

    public double getValorTotalConsumidor() {
        return valorTotalConsumidor;
    }

    public double getDescontoFlex() {
        return descontoFlex;
    }

}
