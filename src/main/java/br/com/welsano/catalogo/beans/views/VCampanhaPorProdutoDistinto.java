/*
 * Holds a campaign record whose fields and methods match VCampanhaPorProduto one for one: codes,
 * description, validity dates, the released, available and selected counters, product and
 * flex-debit values, and attached VCampanhaXProdutoList rows. tipoCampanha is returned as its raw
 * int. The sale and bonus product quantities and the bonus-selection permission have no accessor
 * here.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;
import java.util.List;

public class VCampanhaPorProdutoDistinto extends ModelBase {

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
    /**
     * The only field that this class's methods can change; it is null on a freshly constructed
     * object.
     */
    private List<VCampanhaXProdutoList> vCampanhaXProdutoLists;
    private double valorDebitoFlex;
    private double valorProdutos;

    public VCampanhaPorProdutoDistinto() {
    }

    public List<VCampanhaXProdutoList> getVCampanhaXProdutoLists() {
        return vCampanhaXProdutoLists;
    }

    public void setVCampanhaXProdutoLists(List<VCampanhaXProdutoList> vCampanhaXProdutoLists) {
        this.vCampanhaXProdutoLists = vCampanhaXProdutoLists;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public int getTipoCampanha() {
        return tipoCampanha;
    }

    public String getDescricao() {
        return descricao;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public int getQuantidadeLiberada() {
        return quantidadeLiberada;
    }

    public int getQuantidadeDisponivel() {
        return quantidadeDisponivel;
    }

    public int getQuantidadeSelecionada() {
        return quantidadeSelecionada;
    }

    /**
     * Selection is worked out from quantidadeSelecionada on each call: for example 2 gives true
     * and 0 gives false.
     */
    public boolean isSelecionada() {
        return quantidadeSelecionada > 0;
    }

    public double getValorProdutos() {
        return valorProdutos;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public double getValorDebitoFlex() {
        return valorDebitoFlex;
    }
}
