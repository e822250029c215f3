/*
 * Carries a campaign as selected, with the same fields as Campanha except the active flag, plus an
 * int quantidadeSelecionada. Every field has a plain getter and setter that store values as given,
 * with no checks on ranges, nulls or date order.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class CampanhaSelecionada extends ModelBase
{
    //region "Attributes"
    private String codigo;
    private String codigoCatalogo;
    private String descricao;
    private int tipoCampanha;
    private double valorProdutos;
    private Date dataInicial;
    private Date dataFinal;
    private double quantidadeProdutosVenda;
    private double quantidadeProdutosBonificacao;
    private boolean permiteSelecionarProdutosBonificados;
    /**
     * The only field absent from Campanha; it is an int while the product quantities above are
     * doubles.
     */
    private int quantidadeSelecionada;
    //endregion

    //region "Getters and Setters"
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public void setCodigoCatalogo(String codigoCatalogo) {
        this.codigoCatalogo = codigoCatalogo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getTipoCampanha() {
        return tipoCampanha;
    }

    public void setTipoCampanha(int tipoCampanha) {
        this.tipoCampanha = tipoCampanha;
    }

    public double getValorProdutos() {
        return valorProdutos;
    }

    public void setValorProdutos(double valorProdutos) {
        this.valorProdutos = valorProdutos;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    /**
     * The Date is kept by reference and handed back by the getter, so changing that object
     * elsewhere also changes this bean; the same holds for dataFinal.
     */
    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    public int getQuantidadeSelecionada() {
        return quantidadeSelecionada;
    }

    public double getQuantidadeProdutosVenda() {
        return quantidadeProdutosVenda;
    }

    public double getQuantidadeProdutosBonificacao() {
        return quantidadeProdutosBonificacao;
    }

    /**
     * Boolean accessor named after its field, with no is or get prefix, matching the method of the
     * same name in Campanha.
     */
    public boolean permiteSelecionarProdutosBonificados() {
        return permiteSelecionarProdutosBonificados;
    }
    //endregion

    //region "Setters"
    public void setQuantidadeSelecionada(int quantidadeSelecionada) {
        // Any int, including zero or negative, is stored as given; nothing ties it to the sale or
        // bonus product quantities.
        this.quantidadeSelecionada = quantidadeSelecionada;
    }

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
}
