/*
 * Holds the scalar campaign fields of VCampanha (codes, dates, counters, product and flex-debit
 * values) without any product list. It declares no accessors, so none of its fields can be read or
 * written through its own methods.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class VCampanhaPorValor extends ModelBase {

    private boolean ativo;
    private String codigo;
    private String codigoCatalogo;
    private Date dataFinal;
    private Date dataInicial;
    private String descricao;
    private boolean permiteSelecionarProdutosBonificados;
    private int quantidadeDisponivel;
    private int quantidadeLiberada;
    private double quantidadeProdutosBonificacao;
    private double quantidadeProdutosVenda;
    private int quantidadeSelecionada;
    private int tipoCampanha;
    private double valorDebitoFlex;
    private double valorProdutos;

    public VCampanhaPorValor() {
    }
}
