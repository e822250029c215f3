/*
 * Holds one price-table item view row: the owning table's settings, the product's descriptive
 * fields and the price figures, all read through getters. No setter is declared, so fields keep
 * Java defaults until code outside this class fills them. The class declares its own id and
 * overrides getId to return it.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VVTabelaPrecoItem extends ModelBase
{
    /**
     * This private id hides the id field that subclasses of ModelBase can assign. getId below
     * returns this field, so code that writes the inherited id will not change what getId reports.
     */
    private long id;
    private String codigoCatalogo;

    // Tabela de preço
    private long fKTabelaPreco;
    private String codigoCatalogoTabelaPreco;
    private String nomeTabela;
    private boolean ativo;
    /**
     * usarDescontoDaTabela and percentualDescontoMaximo are stored independently. Nothing in this
     * class applies the maximum discount or consults the flag.
     */
    private boolean usarDescontoDaTabela;
    private double percentualDescontoMaximo;

    // Produto
    private long fKProduto;
    private String codigoCatalogoProduto;
    private String ean;
    private String descricao;
    private String referencia;
    private String unidadeMedida;
    private int quantidadeUnidadeMedida;
    private String unidadeMedidaEmbalagem;
    private double quantidadeUnidadeMedidaEmbalagem;
    private String descricaoDetalhada;

    //Preços
    private double precoBase;
    /**
     * precoBase, valorVariacao, precoOriginal and precoTabela are all stored values. No method
     * derives precoOriginal from the base and the variation, so a caller should not assume the
     * four figures agree.
     */
    private double valorVariacao;
    private double precoOriginal; // Preço base +/- variação;
    /**
     * tipoValor and tipoCusto are plain ints with no constants or checks in this class, and they
     * read 0 when unset.
     */
    private int tipoValor;
    private int tipoCusto;
    private double precoTabela;

    private String codigoProduto;

    @Override
    public long getId()
    {
        return id;
    }

    public String getCodigoCatalogo()
    {
        return codigoCatalogo;
    }

    public long getfKTabelaPreco()
    {
        return fKTabelaPreco;
    }

    public String getCodigoCatalogoTabelaPreco()
    {
        return codigoCatalogoTabelaPreco;
    }

    public String getNomeTabela()
    {
        return nomeTabela;
    }

    public boolean isAtivo()
    {
        return ativo;
    }

    public boolean isUsarDescontoDaTabela()
    {
        return usarDescontoDaTabela;
    }

    public double getPercentualDescontoMaximo()
    {
        return percentualDescontoMaximo;
    }

    public long getfKProduto()
    {
        return fKProduto;
    }

    public String getCodigoCatalogoProduto()
    {
        return codigoCatalogoProduto;
    }

    public String getEan()
    {
        return ean;
    }

    public String getDescricao()
    {
        return descricao;
    }

    public String getReferencia()
    {
        return referencia;
    }

    public String getUnidadeMedida()
    {
        return unidadeMedida;
    }

    public int getQuantidadeUnidadeMedida()
    {
        return quantidadeUnidadeMedida;
    }

    public String getUnidadeMedidaEmbalagem()
    {
        return unidadeMedidaEmbalagem;
    }

    public double getQuantidadeUnidadeMedidaEmbalagem()
    {
        return quantidadeUnidadeMedidaEmbalagem;
    }

    public String getDescricaoDetalhada()
    {
        return descricaoDetalhada;
    }

    public double getPrecoBase()
    {
        return precoBase;
    }

    public double getValorVariacao()
    {
        return valorVariacao;
    }

    public double getPrecoOriginal()
    {
        return precoOriginal;
    }

    public int getTipoValor()
    {
        return tipoValor;
    }

    public int getTipoCusto()
    {
        return tipoCusto;
    }

    public double getPrecoTabela()
    {
        return precoTabela;
    }

    public String getCodigoProduto()
    {
        return codigoProduto;
    }
}
