/*
 * Holds a campaign's codes, dates, description, type, product value and VCampanhaXProdutoList
 * rows: the campaign fields of VCampanha minus its available, released and selected counters and
 * its flex-debit value. Its methods expose only the product rows, the sale and bonus product
 * quantities and the bonus-selection permission. The list is the only field that can be replaced.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;
import java.util.List;

public class VCampanhaDisponivel extends ModelBase {

    private boolean ativo;
    private String codigo;
    private String codigoCatalogo;
    private Date dataFinal;
    private Date dataInicial;
    private String descricao;
    private boolean permiteSelecionarProdutosBonificados;
    private double quantidadeProdutosBonificacao;
    private double quantidadeProdutosVenda;
    private int tipoCampanha;
    private List<VCampanhaXProdutoList> vCampanhaXProdutoLists;
    private double valorProdutos;

    public VCampanhaDisponivel() {
    }

    public List<VCampanhaXProdutoList> getVCampanhaXProdutoLists() {
        return vCampanhaXProdutoLists;
    }

    public void setVCampanhaXProdutoLists(List<VCampanhaXProdutoList> vCampanhaXProdutoLists) {
        this.vCampanhaXProdutoLists = vCampanhaXProdutoLists;
    }

    public double getQuantidadeProdutosVenda() {
        return quantidadeProdutosVenda;
    }

    public double getQuantidadeProdutosBonificacao() {
        return quantidadeProdutosBonificacao;
    }

    /**
     * Named without an is prefix, like the matching accessor in VCampanha and VCampanhaXProduto.
     */
    public boolean permiteSelecionarProdutosBonificados() {
        return permiteSelecionarProdutosBonificados;
    }
}
