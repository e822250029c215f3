/*
 * Joins a seller to one of several price tables and to one item of that table. A single row, read
 * through getters, carries the seller's identifiers, the table's discount settings and the item's
 * price figures. Only the no-argument constructor exists and no setter is declared, so fields keep
 * Java defaults until code outside this class fills them. toString is the only method that
 * combines fields.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VVendedorXMultiplasTabelasPreco extends ModelBase
{
    /**
     * This link id is a separate field from the id that VVendedor shows subclasses of ModelBase
     * can set, and nothing here relates the two.
     */
    private long fKVendedoresXMultiplasTabelasPreco;
    private String codigoCatalogo;
    // Vendedor
    private long fKVendedor;
    private String codigoCatalogoVendedor;
    private String codigoVendedor;
    private String nomeVendedor;
    // Tabela de preço
    private long fKTabelaPreco;
    private String codigoCatalogoTabelaPreco;
    private String codigoTabelaPreco;
    private String nomeTabelaPreco;
    private double percentualDescontoMaximo;
    private boolean usarDescontoDaTabela;
    // Preço
    private long fKTabelaPrecoItem;
    private String codigoCatalogoTabelaPrecoItem;
    private long fKProduto;
    //Preços
    private double precoBase;
    private double valorVariacao;
    private double precoOriginal; // Preço base +/- variação;
    private int tipoValor;
    private int tipoCusto;
    private double precoTabela;

    private boolean ativo;

    public VVendedorXMultiplasTabelasPreco()
    {
    }

    public long getfKVendedoresXMultiplasTabelasPreco()
    {
        return fKVendedoresXMultiplasTabelasPreco;
    }

    public String getCodigoCatalogo()
    {
        return codigoCatalogo;
    }

    public long getfKVendedor()
    {
        return fKVendedor;
    }

    public String getCodigoCatalogoVendedor()
    {
        return codigoCatalogoVendedor;
    }

    public String getCodigoVendedor()
    {
        return codigoVendedor;
    }

    public String getNomeVendedor()
    {
        return nomeVendedor;
    }

    public long getfKTabelaPreco()
    {
        return fKTabelaPreco;
    }

    public String getCodigoTabelaPreco()
    {
        return codigoTabelaPreco;
    }

    public String getCodigoCatalogoTabelaPreco()
    {
        return codigoCatalogoTabelaPreco;
    }

    public String getNomeTabelaPreco()
    {
        return nomeTabelaPreco;
    }

    public double getPercentualDescontoMaximo()
    {
        return percentualDescontoMaximo;
    }

    public boolean isUsarDescontoDaTabela()
    {
        return usarDescontoDaTabela;
    }

    public long getfKTabelaPrecoItem()
    {
        return fKTabelaPrecoItem;
    }

    public String getCodigoCatalogoTabelaPrecoItem()
    {
        return codigoCatalogoTabelaPrecoItem;
    }

    public long getfKProduto()
    {
        return fKProduto;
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

    public double getPrecoBase()
    {
        return precoBase;
    }

    public double getValorVariacao()
    {
        return valorVariacao;
    }

    public double getPrecoTabela()
    {
        return precoTabela;
    }

    public boolean isAtivo()
    {
        return ativo;
    }

    @Override
    public String toString()
    {
        // Formats the table as code and name separated by " - ", so codigoTabelaPreco "T1" with
        // nomeTabelaPreco "Varejo" gives "T1 - Varejo". A null field is printed as the text null
        // by String.format.
        return String.format("%s - %s", codigoTabelaPreco, nomeTabelaPreco);
    }
}
