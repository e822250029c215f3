/*
 * Holds one fiscal document row: issue date and number, customer identity, address and contact
 * data, seller, billing type, payment form, discount, quantities and money totals. Every getter
 * returns its field unchanged, and nothing in the class assigns or derives a value. Customer,
 * seller, billing type and payment form each appear both as a numeric key and as a catalog code,
 * and some also as a code or description string.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.io.Serializable;
import java.util.Date;

public class VNotaFiscalERP extends ModelBase implements Serializable {

    private String codigoCatalogo;

    private Date dataEmissao;

    private int numeroDocumento;

    /**
     * The customer is referenced three ways: this key, codigoCatalogoCliente and codigoCliente.
     * Unlike the product views, getCodigoCliente() does not fall back to the catalog code when
     * empty.
     */
    private long fKCliente;

    private String codigoCatalogoCliente;

    private String codigoCliente;

    private String codigoVendedor;

    private String codigoTipoCobranca;

    private String codigoFormaPagamento;

    private String nome;

    private String fantasia;

    private String endereco;

    private String bairro;

    private String cep;

    /**
     * Stored as free text with no checks here. cpfCnpj holds the document number for either kind
     * of person in a single field.
     */
    private String tipoPessoa;

    private String cpfCnpj;

    private String inscricaoEstadual;

    private String telefone;

    private String email;

    private int numeroEstabelecimento;

    private String cidade;

    private String estado;

    private long fKVendedor;

    private String codigoCatalogoVendedor;

    private String nomeVendedor;

    private long fKTipoCobranca;

    private String codigoCatalogoTipoCobranca;

    private String descricaoTipoCobranca;

    private long fKFormaPagamento;

    private String codigoCatalogoFormaPagamento;

    private String descricaoFormaPagamento;

    /**
     * Returned as stored; no total in this class is computed from it.
     */
    private double percentualDesconto;

    /**
     * An int count, while quantidadeDeItens is a double, so fractional item quantities fit there
     * but not here.
     */
    private int quantidadeDeProdutos;

    private double quantidadeDeItens;

    /**
     * Both this and valorBrutoProdutos are returned as stored; the class does not compute one from
     * the other or from the tax and freight values.
     */
    private double valorProdutos;

    private double valorBrutoProdutos;

    private double valorTotal;

    private double valorIcms;

    private double valorIpi;

    private double valorFrete;

    private double valorST;

    /**
     * Returned as stored, like valorComissao; the class does not compute the commission from this
     * base.
     */
    private double valorBaseCalculoComissao;

    private double valorComissao;

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public int getNumeroDocumento() {
        return numeroDocumento;
    }

    public long getfKCliente() {
        return fKCliente;
    }

    public String getCodigoCatalogoCliente() {
        return codigoCatalogoCliente;
    }

    public String getCodigoCliente() {
        return codigoCliente;
    }

    public String getCodigoVendedor() {
        return codigoVendedor;
    }

    public String getCodigoTipoCobranca() {
        return codigoTipoCobranca;
    }

    public String getCodigoFormaPagamento() {
        return codigoFormaPagamento;
    }

    public String getNome() {
        return nome;
    }

    public String getFantasia() {
        return fantasia;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCep() {
        return cep;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getEmail() {
        return email;
    }

    public int getNumeroEstabelecimento() {
        return numeroEstabelecimento;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public String getCodigoCatalogoVendedor() {
        return codigoCatalogoVendedor;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public long getfKTipoCobranca() {
        return fKTipoCobranca;
    }

    public String getCodigoCatalogoTipoCobranca() {
        return codigoCatalogoTipoCobranca;
    }

    public String getDescricaoTipoCobranca() {
        return descricaoTipoCobranca;
    }

    public long getfKFormaPagamento() {
        return fKFormaPagamento;
    }

    public String getCodigoCatalogoFormaPagamento() {
        return codigoCatalogoFormaPagamento;
    }

    public String getDescricaoFormaPagamento() {
        return descricaoFormaPagamento;
    }

    public double getPercentualDesconto() {
        return percentualDesconto;
    }

    public int getQuantidadeDeProdutos() {
        return quantidadeDeProdutos;
    }

    public double getQuantidadeDeItens() {
        return quantidadeDeItens;
    }

    public double getValorProdutos() {
        return valorProdutos;
    }

    public double getValorBrutoProdutos() {
        return valorBrutoProdutos;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public double getValorIcms() {
        return valorIcms;
    }

    public double getValorIpi() {
        return valorIpi;
    }

    public double getValorFrete() {
        return valorFrete;
    }

    public double getValorST() {
        return valorST;
    }

    public double getValorBaseCalculoComissao() {
        return valorBaseCalculoComissao;
    }

    public double getValorComissao() {
        return valorComissao;
    }

}
