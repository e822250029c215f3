/*
 * Carries one campaign: identity codes, validity dates, quantity counters, product and flex-debit
 * values, and the list of VCampanhaXProdutoList rows attached to it. The campaign type is kept as
 * a raw int and turned into TipoCampanhaEnum on demand. Selection state is worked out from
 * quantidadeSelecionada and is not stored. Only the product list and the bonus-product permission
 * can be changed through this class; every other field is read-only here.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.TipoCampanhaEnum;

import java.util.Date;
import java.util.List;

public class VCampanha extends ModelBase {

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
     * No method here creates this list, so it stays null until setVCampanhaXProdutoLists is
     * called; the setter keeps the reference it is given.
     */
    private List<VCampanhaXProdutoList> vCampanhaXProdutoLists;
    private double valorDebitoFlex;
    private double valorProdutos;

    public VCampanha() {
    }

    public List<VCampanhaXProdutoList> getVCampanhaXProdutoLists() {
        return vCampanhaXProdutoLists;
    }

    public void setVCampanhaXProdutoLists(List<VCampanhaXProdutoList> vCampanhaXProdutoLists) {
        this.vCampanhaXProdutoLists = vCampanhaXProdutoLists;
    }

    /**
     * Converts tipoCampanha through TipoCampanhaEnum.fromKey on every call; nothing is cached, so
     * the result always follows the current int.
     */
    public TipoCampanhaEnum getTipoCampanhaEnum() {
        return TipoCampanhaEnum.fromKey(tipoCampanha);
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
     * A campaign counts as selected only when quantidadeSelecionada is positive: 0 or a negative
     * count gives false, and 1 or more gives true.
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

    public double getQuantidadeProdutosVenda() {
        return quantidadeProdutosVenda;
    }

    public double getQuantidadeProdutosBonificacao() {
        return quantidadeProdutosBonificacao;
    }

    public boolean permiteSelecionarProdutosBonificados() {
        return permiteSelecionarProdutosBonificados;
    }

    public void setPermiteSelecionarProdutosBonificados(boolean permiteSelecionarProdutosBonificados) {
        this.permiteSelecionarProdutosBonificados = permiteSelecionarProdutosBonificados;
    }
}
