/*
 * Describes a campaign: codes, description, an int type, product value, start and end dates, an
 * active flag, sale and bonus product quantities and whether bonus products may be picked. Only a
 * few setters and one accessor are declared, so most fields have no method of their own here.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class Campanha extends ModelBase {
    //region "Attributes"
    private String codigo;
    private String codigoCatalogo;
    private String descricao;
    private int tipoCampanha;
    private double valorProdutos;
    private Date dataInicial;
    private Date dataFinal;
    private boolean ativo;
    private double quantidadeProdutosVenda;
    private double quantidadeProdutosBonificacao;
    private boolean permiteSelecionarProdutosBonificados;
    //endregion

    //region "Setters"
    public void setTipoCampanha(int tipoCampanha) {
        this.tipoCampanha = tipoCampanha;
    }

    /**
     * Stores the enum's getValor() in the same int field the other overload writes, so both end up
     * alike; a null argument throws NullPointerException.
     */
    public void setTipoCampanha(TipoCampanhaEnum tce){ this.tipoCampanha = tce.getValor(); }

    public void setQuantidadeProdutosVenda(double quantidadeProdutosVenda) {
        this.quantidadeProdutosVenda = quantidadeProdutosVenda;
    }

    public void setQuantidadeProdutosBonificacao(double quantidadeProdutosBonificacao) {
        this.quantidadeProdutosBonificacao = quantidadeProdutosBonificacao;
    }

    public void setPermiteSelecionarProdutosBonificados(boolean permiteSelecionarProdutosBonificados) {
        this.permiteSelecionarProdutosBonificados = permiteSelecionarProdutosBonificados;
    }
    //endregion

    //region "Public Methods"
    public boolean permiteSelecionarProdutosBonificados(){
        return permiteSelecionarProdutosBonificados;
    }
    //endregion
}
