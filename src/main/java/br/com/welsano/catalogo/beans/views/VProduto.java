/*
 * Holds one product as seen for pricing: identity and packaging data, its group, subgroup and
 * brand, stock, costs, price limits, discount and the price-table flags. Every field is private,
 * and setfKNcm is the only setter, so the rest can only be read from outside. The code getters for
 * product, group, subgroup and brand do more than return a field. Each prefers the local code and
 * falls back to the matching codigoCatalogo value when the local code is null or empty, so callers
 * get one usable code without testing both.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VProduto extends ModelBase {

    private boolean ativo;

    private boolean calculaIPI;

    private String codigo;
    private long fKGrupo;
    private String codigoCatalogoGrupo;
    private String codigoGrupo;
    private String descricaoGrupo;

    private long fKSubGrupo;
    private String codigoCatalogoSubGrupo;
    private String codigoSubGrupo;
    private String descricaoSubGrupo;

    private long fKMarca;
    private String codigoCatalogoMarca;
    private String codigoMarca;
    private String descricaoMarca;

    /**
     * Catalog-side code that getCodigo uses as the fallback for codigo; the other codigoCatalogo
     * fields play the same role for group, subgroup and brand.
     */
    private String codigoCatalogo;
    private String ean;
    private String descricao;
    private String referencia;
    private String unidadeMedida;
    /**
     * An int, so the count per unit of measure is a whole number, unlike
     * quantidadeUnidadeMedidaEmbalagem, which is a double and can hold fractions.
     */
    private int quantidadeUnidadeMedida;
    private String unidadeMedidaEmbalagem;
    private double quantidadeUnidadeMedidaEmbalagem;
    private String descricaoDetalhada;

    /**
     * A double, so stock can be fractional.
     */
    private double quantidadeEmEstoque;

    private double precoBase;
    private double precoOriginal;
    private double precoVenda;
    private double precoVendaDiferido;

    private double precoVendaMinimo;
    private double precoVendaMaximo;

    private double custoMedio;
    private double custoSemIcms;
    private double custoAtual;

    private boolean descontoIndividual;
    private double percentualDesconto;

    /**
     * Returned as raw ints; nothing in this class maps tipoValor or tipoCusto to named cases.
     */
    private int tipoValor;
    private int tipoCusto;

    private long fKNcm;
    private String codigoCatalogoNcm;
    private String ncm;

    private long fKTabelaPreco;
    private long fKTabelaPrecoItem;
    private String codigoCatalogoTabelaPreco;
    private String codigoCatalogoTabelaPrecoItem;

    /**
     * Five independent flags; nothing here keeps them mutually exclusive, so more than one may be
     * true at once.
     */
    private boolean isTabelaPreco;
    private boolean isTabelaPrecoCliente;
    private boolean isTabelaPrecoFormaDePagamento;
    private boolean isTabelaPrecoVendedor;
    private boolean isTabelaPrecoEquipe;

    private double valorVariacao;

    private double quantidadePedidoFornecedor;

    private double quantidadeMinimaVenda;

    private boolean permiteVendaFracionada;

    private double fatorConversaoPrecoVenda;

    public String getCodigoCatalogo() {
        return this.codigoCatalogo;
    }

    public String getCodigo() {
        // Falls back only on null or empty: a code of " " is not empty and is returned as is.
        // Example: codigo "" with codigoCatalogo "P10" gives "P10"; if both are null the result is
        // null.
        return (this.codigo == null || this.codigo.isEmpty()) ? this.codigoCatalogo : this.codigo;
    }

    public String getCodigoGrupo() {
        // Same fallback rule as getCodigo, applied to codigoGrupo with codigoCatalogoGrupo as the
        // substitute.
        return (this.codigoGrupo == null || this.codigoGrupo.isEmpty()) ? this.codigoCatalogoGrupo : this.codigoGrupo;
    }

    public String getCodigoSubGrupo() {
        // Same fallback rule, with codigoCatalogoSubGrupo substituting for a null or empty
        // codigoSubGrupo.
        return (this.codigoSubGrupo == null || this.codigoSubGrupo.isEmpty()) ? this.codigoCatalogoSubGrupo : this.codigoSubGrupo;
    }

    public String getCodigoMarca() {
        // Same fallback rule, with codigoCatalogoMarca substituting for a null or empty
        // codigoMarca.
        return (this.codigoMarca == null || this.codigoMarca.isEmpty()) ? this.codigoCatalogoMarca : this.codigoMarca;
    }

    public double getPrecoVendaDiferido() {
        return this.precoVendaDiferido;
    }

    public String getEan() {
        return this.ean;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public String getReferencia() {
        return this.referencia;
    }

    public String getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public int getQuantidadeUnidadeMedida() {
        return this.quantidadeUnidadeMedida;
    }

    public String getUnidadeMedidaEmbalagem() {
        return this.unidadeMedidaEmbalagem;
    }

    public double getQuantidadeUnidadeMedidaEmbalagem() {
        return this.quantidadeUnidadeMedidaEmbalagem;
    }

    public String getDescricaoDetalhada() {
        return this.descricaoDetalhada;
    }

    public long getfKGrupo() {
        return this.fKGrupo;
    }

    public String getCodigoCatalogoGrupo() {
        return this.codigoCatalogoGrupo;
    }

    public String getDescricaoGrupo() {
        return this.descricaoGrupo;
    }

    public long getfKSubGrupo() {
        return this.fKSubGrupo;
    }

    public String getCodigoCatalogoSubGrupo() {
        return this.codigoCatalogoSubGrupo;
    }

    public String getDescricaoSubGrupo() {
        return this.descricaoSubGrupo;
    }

    public double getPrecoVenda() {
        return this.precoVenda;
    }

    public long getfKMarca() {
        return this.fKMarca;
    }

    public String getCodigoCatalogoMarca() {
        return this.codigoCatalogoMarca;
    }

    public String getDescricaoMarca() {
        return this.descricaoMarca;
    }

    public double getQuantidadeEmEstoque() {
        return this.quantidadeEmEstoque;
    }

    public double getCustoMedio() {
        return this.custoMedio;
    }

    public double getCustoSemIcms() {
        return this.custoSemIcms;
    }

    public double getCustoAtual() {
        return this.custoAtual;
    }

    public boolean isDescontoIndividual() {
        return this.descontoIndividual;
    }

    public double getPercentualDesconto() {
        return this.percentualDesconto;
    }

    public double getPrecoBase() {
        return this.precoBase;
    }

    public double getPrecoOriginal() {
        return this.precoOriginal;
    }

    public double getValorVariacao() {
        return this.valorVariacao;
    }

    public int getTipoValor() {
        return tipoValor;
    }

    public int getTipoCusto() {
        return tipoCusto;
    }

    public long getfKNcm() {
        return fKNcm;
    }

    public String getCodigoCatalogoNcm() {
        return codigoCatalogoNcm;
    }

    public String getNcm() {
        return this.ncm;
    }

    /**
     * Named without a get or is prefix, so JavaBeans-style property discovery does not report it
     * as a property; calculaIPI and permiteVendaFracionada share this naming.
     */
    public boolean ativo() {
        return ativo;
    }

    /**
     * The only setter in the class; every other field is private and has no method that changes it
     * once the object exists.
     */
    public void setfKNcm(long fKNcm) {
        this.fKNcm = fKNcm;
    }

    public boolean isTabelaPreco() {
        return isTabelaPreco;
    }

    public boolean isTabelaPrecoCliente() {
        return isTabelaPrecoCliente;
    }

    public boolean isTabelaPrecoFormaDePagamento() {
        return isTabelaPrecoFormaDePagamento;
    }

    public boolean isTabelaPrecoVendedor() {
        return isTabelaPrecoVendedor;
    }

    public boolean isTabelaPrecoEquipe() {
        return isTabelaPrecoEquipe;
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

    public boolean calculaIPI() {
        return calculaIPI;
    }

    public double getQuantidadePedidoFornecedor() {
        return this.quantidadePedidoFornecedor;
    }

    public double getQuantidadeMinimaVenda() {
        return quantidadeMinimaVenda;
    }

    /**
     * Returned as stored; nothing in this class checks precoVenda against precoVendaMinimo or
     * precoVendaMaximo.
     */
    public double getPrecoVendaMinimo() {
        return precoVendaMinimo;
    }

    public double getPrecoVendaMaximo() {
        return precoVendaMaximo;
    }

    public boolean permiteVendaFracionada() {
        return permiteVendaFracionada;
    }

    /**
     * Returned as stored; no price in this class is multiplied or divided by this factor.
     */
    public double getFatorConversaoPrecoVenda() {
        return this.fatorConversaoPrecoVenda;
    }
}
