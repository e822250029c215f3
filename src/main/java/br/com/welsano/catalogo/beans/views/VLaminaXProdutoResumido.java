/*
 * Carries a product row with the same product, group, subgroup, brand, price-table and promotion
 * fields as VLaminaXProduto, minus the lamina, cart and order-statistics fields. It adds
 * precoVendaBonificacaoProduto and percentualMaximoDeDesconto for bonus pricing. Values are only
 * read through getters; nothing in the class assigns them. The derived getters give the price in
 * force, a bonus unit price built on that same promotion rule, and code values that fall back to
 * catalog codes.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.io.Serializable;
import java.util.Date;

public class VLaminaXProdutoResumido extends ModelBase implements Serializable {

    private long fKProduto;

    private String codigoCatalogoProduto;

    private String eanProduto;

    private String descricaoProduto;

    private String referenciaProduto;

    private String unidadeMedidaProduto;

    private int quantidadeUnidadeMedidaProduto;

    private String unidadeMedidaEmbalagemProduto;

    private double quantidadeUnidadeMedidaEmbalagemProduto;

    private String descricaoDetalhadaProduto;

    private double quantidadeEmEstoqueProduto;

    private double custoMedioProduto;

    private double custoSemIcmsProduto;

    private double custoAtualProduto;

    private double precoVendaProduto;

    /**
     * Used unchanged by getPrecoBonificacaoUnitario when it is above zero. Zero or a negative
     * value makes that method derive a price from the current price and the maximum discount
     * instead.
     */
    private double precoVendaBonificacaoProduto;

    private double valorPromocao;

    /**
     * A value in percentage points: 10 means a 10% reduction in getPrecoBonificacaoUnitario.
     */
    private double percentualMaximoDeDesconto;

    private Date dataInicioPromocao;

    private Date dataFinalPromocao;

    private long fKGrupoProduto;

    private String codigoCatalogoGrupoProduto;

    private String descricaoGrupoProduto;

    private long fKSubGrupoProduto;

    private String codigoCatalogoSubGrupoProduto;

    private String descricaoSubGrupoProduto;

    private long fKMarcaProduto;

    private String codigoCatalogoMarcaProduto;

    private String descricaoMarcaProduto;

    /**
     * Raw flag. The promotion only counts when valorPromocao is also below precoVendaProduto, as
     * checked by itemEmPromocao() and the price getters.
     */
    private boolean itemEmPromocao;

    private String codigoCatalogoTabelaPreco;

    private String codigoCatalogoTabelaPrecoItem;

    private long fKTabelaPreco;

    private long fKTabelaPrecoItem;

    private boolean permiteVendaFracionada;

    private String codigoProduto;

    private String codigoGrupoProduto;

    private String codigoSubGrupoProduto;

    private String codigoMarcaProduto;

    private double precoVendaMinimo;

    private double precoVendaMaximo;

    /**
     * Returned unchanged. Unlike VLaminaXProduto, no getter in this class divides a price by it.
     */
    private double fatorConversaoPrecoVenda;

    public long getfKProduto() {
        return fKProduto;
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

    public int getQuantidadeUnidadeMedidaProduto() {
        return quantidadeUnidadeMedidaProduto;
    }

    public String getUnidadeMedidaEmbalagemProduto() {
        return unidadeMedidaEmbalagemProduto;
    }

    public double getQuantidadeUnidadeMedidaEmbalagemProduto() {
        return quantidadeUnidadeMedidaEmbalagemProduto;
    }

    public String getDescricaoDetalhadaProduto() {
        return descricaoDetalhadaProduto;
    }

    public long getfKGrupoProduto() {
        return fKGrupoProduto;
    }

    public String getCodigoCatalogoGrupoProduto() {
        return codigoCatalogoGrupoProduto;
    }

    public String getDescricaoGrupoProduto() {
        return descricaoGrupoProduto;
    }

    public long getfKSubGrupoProduto() {
        return fKSubGrupoProduto;
    }

    public String getCodigoCatalogoSubGrupoProduto() {
        return codigoCatalogoSubGrupoProduto;
    }

    public String getDescricaoSubGrupoProduto() {
        return descricaoSubGrupoProduto;
    }

    public long getfKMarcaProduto() {
        return fKMarcaProduto;
    }

    public String getCodigoCatalogoMarcaProduto() {
        return codigoCatalogoMarcaProduto;
    }

    public String getDescricaoMarcaProduto() {
        return descricaoMarcaProduto;
    }

    public double getQuantidadeEmEstoqueProduto() {
        return quantidadeEmEstoqueProduto;
    }

    public double getCustoMedioProduto() {
        return custoMedioProduto;
    }

    public double getCustoSemIcmsProduto() {
        return custoSemIcmsProduto;
    }

    public double getCustoAtualProduto() {
        return custoAtualProduto;
    }

    public double getPrecoVendaProduto() {
        return precoVendaProduto;
    }

    /**
     * Returns valorPromocao only when the flag is set and the value is strictly below the regular
     * price; otherwise it returns precoVendaProduto. Dates are not checked.
     */
    public double getPrecoVendaVigenteProduto() {
        if (itemEmPromocao && valorPromocao < precoVendaProduto) {
            return valorPromocao;
        }
        return precoVendaProduto;
    }

    /**
     * A stored bonus price above zero wins outright. Otherwise the method takes the current price
     * under the same promotion rule and reduces it by the maximum discount. Example: with no bonus
     * price, price 20, promotion 15, flag set and 10% maximum discount, the result is 15 × 0.9 =
     * 13.5. With a bonus price of 5, the result is 5. A 100% discount gives 0.
     */
    public double getPrecoBonificacaoUnitario() {
        if (precoVendaBonificacaoProduto > 0) {
            return precoVendaBonificacaoProduto;
        } else {
            double base = itemEmPromocao && valorPromocao < precoVendaProduto
                    ? valorPromocao : precoVendaProduto;
            return base * (1 - percentualMaximoDeDesconto / 100);
        }
    }

    /**
     * Matches the condition used in getPrecoVendaVigenteProduto and getPrecoBonificacaoUnitario,
     * so all three agree on whether the promotion applies.
     */
    public boolean itemEmPromocao() {
        return itemEmPromocao && valorPromocao < precoVendaProduto;
    }

    public Date getDataInicioPromocao() {
        return dataInicioPromocao;
    }

    public Date getDataFinalPromocao() {
        return dataFinalPromocao;
    }

    public double getValorPromocao() {
        return valorPromocao;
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

    public boolean permiteVendaFracionada() {
        return permiteVendaFracionada;
    }

    /**
     * Returns codigoProduto unless it is null or empty, then codigoCatalogoProduto, which may
     * itself be null. The three code getters below repeat this rule for group, subgroup and brand.
     */
    public String getCodigoProduto() {
        if (codigoProduto != null && !codigoProduto.isEmpty()) {
            return codigoProduto;
        } else {
            return this.codigoCatalogoProduto;
        }
    }

    public String getCodigoGrupoProduto() {
        if (codigoGrupoProduto != null && !codigoGrupoProduto.isEmpty()) {
            return codigoGrupoProduto;
        } else {
            return this.codigoCatalogoGrupoProduto;
        }
    }

    public String getCodigoSubGrupoProduto() {
        if (codigoSubGrupoProduto != null && !codigoSubGrupoProduto.isEmpty()) {
            return codigoSubGrupoProduto;
        } else {
            return this.codigoCatalogoSubGrupoProduto;
        }
    }

    public String getCodigoMarcaProduto() {
        if (codigoMarcaProduto != null && !codigoMarcaProduto.isEmpty()) {
            return codigoMarcaProduto;
        } else {
            return this.codigoCatalogoMarcaProduto;
        }
    }

    public double getPrecoVendaMinimo() {
        return precoVendaMinimo;
    }

    public double getPrecoVendaMaximo() {
        return precoVendaMaximo;
    }

    public double getFatorConversaoPrecoVenda() {
        return fatorConversaoPrecoVenda;
    }
}
