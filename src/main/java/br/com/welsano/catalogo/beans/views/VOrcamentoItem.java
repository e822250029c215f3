/*
 * Read-only view of one orcamento item: product, group and subgroup references, quantities in
 * units and packages, prices, discounts, the consumer total, and ST and IPI bases, rates and
 * values. Derived getters add valorIpi and valorSt to the product total or spread them over
 * quantidadeTotal for a unit price. Another divides the consumer total by quantidadeTotal. The
 * product, group and subgroup code getters fall back to their catalogue codes when the code is
 * null or empty. The int priority field is mapped to PrioridadeUnidadesOuEmbalagensEnum through
 * fromKey.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.PrioridadeUnidadesOuEmbalagensEnum;

public class VOrcamentoItem extends ModelBase {

    private long fKOrcamento;
    private long fKLaminaXProduto;
    private long fKProduto;
    private long fKGrupo;
    private long fKSubGrupo;
    private String codigoCatalogoProduto;
    private String codigoProduto;
    private String codigoGrupo;
    private String codigoSubGrupo;
    private String ean;
    private String descricaoProduto;
    private String referenciaProduto;
    private String unidadeMedida;
    /**
     * A double here, where VNotaFiscalERPItem holds its field of the same name as an int.
     */
    private double quantidadeUnidadeMedida;
    private int sequencia;
    private double quantidadeTotal;
    private double quantidadeDeEmbalagens;
    private double quantidadeDaEmbalagem;
    private double valorUnitario;
    private double descontoUnitario;
    private double descontoTotal;
    private double percentualDesconto;
    private double valorTotalProdutos;
    private double valorTotalConsumidor;
    private double precoVendaAtual;
    private double precoVendaOriginal;
    /**
     * The int key is kept raw and converted only in getPriorizarUnidadesOuEmbalagensEnum.
     */
    private int priorizarUnidadesOuEmbalagens;
    private String observacoes;

    private double baseCalculoSt;
    private double percentualSt;
    private double valorSt;
    private double baseCalculoIpi;
    private double percentualIpi;
    private double valorIpi;    
    
    private String codigoCatalogoGrupo;
    private String descricaoGrupo;
    private String codigoCatalogoSubGrupo;
    private String descricaoSubGrupo;
    private double descontoFlex;

    public double getValorTotalLiquidoComIpiSt() {
        // This adds the line taxes to the line product total: products 100, IPI 5 and ST 3 give
        // 108.
        return valorTotalProdutos + valorIpi + valorSt;
    }

    public long getfKOrcamento() {
        return fKOrcamento;
    }

    public int getSequencia() {
        return sequencia;
    }

    public double getQuantidadeTotal() {
        return quantidadeTotal;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }
    
    /**
     * Adds the per-unit share of valorSt and valorIpi to the unit price. They hold line values, as
     * getValorTotalLiquidoComIpiSt adds the same two fields to the line total.
     */
    public double getValorUnitarioComIpiSt() {
        // A zero quantity would make the division below by zero, so the whole line tax is added to
        // the unit price instead. With valorUnitario 10, ST 3 and IPI 2, that gives 15.
        if (quantidadeTotal == 0) {
            return valorUnitario + valorSt + valorIpi;
        }
        // With valorUnitario 10, ST 3, IPI 2 and quantity 5, this gives 10 + 5 / 5 = 11.
        return valorUnitario + (valorSt + valorIpi) / quantidadeTotal;
    }
  
    public double getValorIpiSt() {
        return valorSt + valorIpi;
    }    
    
    public double getValorTotalProdutos() {
        return valorTotalProdutos;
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

    public long getfKProduto() {
        return fKProduto;
    }

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    public String getCodigoProduto() {
        // This and the group and subgroup getters below fall back the same way: a null or empty
        // code gives the codigoCatalogo field, and null results if both are null.
        return codigoProduto == null || codigoProduto.isEmpty() ? this.codigoCatalogoProduto : this.codigoProduto;
    }

    public String getCodigoGrupo() {
        return codigoGrupo == null || codigoGrupo.isEmpty() ? this.codigoCatalogoGrupo : this.codigoGrupo;
    }

    public String getCodigoSubGrupo() {
        return codigoSubGrupo == null || codigoSubGrupo.isEmpty() ? this.codigoCatalogoSubGrupo : this.codigoSubGrupo;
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

    public long getfKLaminaXProduto() {
        return fKLaminaXProduto;
    }

    public double getQuantidadeDeEmbalagens() {
        return quantidadeDeEmbalagens;
    }

    public double getQuantidadeDaEmbalagem() {
        return quantidadeDaEmbalagem;
    }

    public String getObservacoes() {
        return observacoes;
    }


    public PrioridadeUnidadesOuEmbalagensEnum getPriorizarUnidadesOuEmbalagensEnum() {
        // The enum is looked up through fromKey on each call from the stored int.
        return PrioridadeUnidadesOuEmbalagensEnum.fromKey(priorizarUnidadesOuEmbalagens);
    }

    public double getPrecoVendaOriginal() {
        return precoVendaOriginal;
    }

    public double getValorTotalConsumidor() {
        return valorTotalConsumidor;
    }

    public double getValorUnitarioConsumidor() {
        // There is no zero guard here, unlike in getValorUnitarioComIpiSt. Because both operands
        // are doubles, a zero quantityTotal gives Infinity, or NaN when the consumer total is also
        // 0, and no exception. A total of 150 over quantity 3 gives 50.
        return valorTotalConsumidor / this.quantidadeTotal;
    }
    
    public double getDescontoFlex() {
        return descontoFlex;
    }
}
