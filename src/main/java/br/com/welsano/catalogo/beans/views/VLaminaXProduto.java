/*
 * Holds one flattened row that joins a lamina with a product, its group, subgroup, brand, price
 * table, promotion, cart quantity and order statistics, and exposes it only through getters, since
 * nothing in the class assigns its fields. Most getters return a field unchanged. A few derive
 * their result from several fields: the price in force and the promotion check share one rule, the
 * two conversion getters share another, and the four code getters fall back to catalog codes.
 * Because of this shared logic, itemEmPromocao() and getPrecoVendaVigenteProduto() always agree on
 * whether the promotion applies.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.io.Serializable;
import java.util.Date;

public class VLaminaXProduto extends ModelBase implements Serializable {

    private long fKLamina;

    private String nomeLamina;

    private String descricaoLamina;

    private String tagLamina;

    private int paginaLamina;

    private int tamanhoBytesLamina;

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
     * Counts as the selling price only when itemEmPromocao is set and this value is strictly below
     * precoVendaProduto; otherwise the regular price wins.
     */
    private double valorPromocao;

    private Date dataInicioPromocao;

    private Date dataFinalPromocao;

    private boolean itemDaLaminaAtiva;

    private boolean laminaAtiva;

    private boolean descontoIndividualProduto;

    private double percentualDescontoProduto;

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
     * Raw flag. The itemEmPromocao() method also requires valorPromocao to be below
     * precoVendaProduto, so a set flag with a promotion value of 10 against a price of 10 reads as
     * no promotion.
     */
    private boolean itemEmPromocao;

    /**
     * A double, so fractional quantities such as 0.5 still count as an item in the cart for
     * itemAdicionadoNoCarrinho().
     */
    private double quantidadeNoCarrinho;

    /**
     * Any value above zero makes itemComprado() return true.
     */
    private int quantidadeDePedidos;

    private double percentualEmPedidos;

    private double mediaPorPedido;

    private String codigoCatalogoTabelaPreco;

    private String codigoCatalogoTabelaPrecoItem;

    private long fKTabelaPreco;

    private long fKTabelaPrecoItem;

    private boolean permiteVendaFracionada;

    /**
     * Optional own code. When it is null or empty, getCodigoProduto() returns
     * codigoCatalogoProduto instead; the group, subgroup and brand codes below follow the same
     * rule.
     */
    private String codigoProduto;

    private String codigoGrupoProduto;

    private String codigoSubGrupoProduto;

    private String codigoMarcaProduto;

    private double precoVendaMinimo;

    private double precoVendaMaximo;

    /**
     * Divisor for the two conversion getters, where both 0 and 1 mean no conversion.
     */
    private double fatorConversaoPrecoVenda;

    public long getfKLamina() {
        return fKLamina;
    }

    public String getNomeLamina() {
        return nomeLamina;
    }

    public String getDescricaoLamina() {
        return descricaoLamina;
    }

    public String getTagLamina() {
        return tagLamina;
    }

    public int getPaginaLamina() {
        return paginaLamina;
    }

    public int getTamanhoBytesLamina() {
        return tamanhoBytesLamina;
    }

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
     * Divides the regular price by the factor, skipping 0 to avoid a division by zero and 1
     * because it changes nothing. Example: a price of 12.0 with factor 6 gives 2.0, and with
     * factor 0 or 1 gives 12.0. Promotion is not considered here, even when one applies.
     */
    public double getPrecoVendaFatorConversaoProduto() {
        if (fatorConversaoPrecoVenda != 0 && fatorConversaoPrecoVenda != 1) {
            return precoVendaProduto / fatorConversaoPrecoVenda;
        }
        return precoVendaProduto;
    }

    /**
     * Returns the promotion value only when the flag is set and that value is strictly lower.
     * Example: price 10 and promotion 8 with the flag set gives 8; a promotion of 10 or an unset
     * flag gives 10. No conversion factor is applied, and the promotion dates are not checked.
     */
    public double getPrecoVendaVigenteProduto() {
        if (itemEmPromocao && valorPromocao < precoVendaProduto) {
            return valorPromocao;
        }
        return precoVendaProduto;
    }

    /**
     * Uses the same condition as getPrecoVendaVigenteProduto, so callers can tell whether the
     * price that method returns is the promotion price.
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

    /**
     * Applies the same factor rule to valorPromocao without checking whether the promotion is
     * active. Example: a promotion of 9 with factor 3 gives 3.
     */
    public double getValorPromocaoFatorConversaoProduto() {
        if (fatorConversaoPrecoVenda != 0 && fatorConversaoPrecoVenda != 1) {
            return valorPromocao / fatorConversaoPrecoVenda;
        }
        return valorPromocao;
    }

    public boolean laminaAtiva() {
        return laminaAtiva;
    }

    public boolean itemDaLaminaAtiva() {
        return itemDaLaminaAtiva;
    }

    public boolean hasDescontoIndividualProduto() {
        return descontoIndividualProduto;
    }

    public double getPercentualDescontoProduto() {
        return percentualDescontoProduto;
    }

    public double getQuantidadeNoCarrinho() {
        return quantidadeNoCarrinho;
    }

    /**
     * True for any positive quantity. Zero or a negative quantity gives false.
     */
    public boolean itemAdicionadoNoCarrinho() {
        return quantidadeNoCarrinho > 0;
    }

    public int getQuantidadeDePedidos() {
        return quantidadeDePedidos;
    }

    public double getPercentualEmPedidos() {
        return percentualEmPedidos;
    }

    public double getMediaPorPedido() {
        return mediaPorPedido;
    }

    public boolean itemComprado() {
        return this.quantidadeDePedidos > 0;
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
     * Prefers codigoProduto and treats an empty string the same as null. The fallback field may
     * itself be null, so callers can still receive null.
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
