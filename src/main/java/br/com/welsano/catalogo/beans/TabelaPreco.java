/*
 * A price table with active flag, code, name, maximum discount, value and cost types, variation
 * percentage and pricing switches.
 */
package br.com.welsano.catalogo.beans;

public class TabelaPreco extends ModelBase {

    private boolean ativo;
    private String codigo;
    private String nome;

    private double percentualDescontoMaximo;

    private int tipoValor;
    private int tipoCusto;
    private double percentualVariacao;
    private String codigoCatalogo;
    private boolean usarPrecoProdutoXQuantidade;
    private boolean usarDescontoDaTabela;
    private boolean tabelaBase;

    public TabelaPreco() {
    }

    /**
     * The boolean readers use the field names with no is or get prefix.
     */
    public boolean usarDescontoDaTabela() {
        return usarDescontoDaTabela;
    }

    public boolean usarPrecoProdutoXQuantidade() {
        return usarPrecoProdutoXQuantidade;
    }

    public boolean ativo() {
        return ativo;
    }
}
