/*
 * Holds a read-only snapshot of an order as the ERP records it: customer, seller, billing type,
 * payment form and status data, order totals, invoice (NF) figures and commission values, plus its
 * VPedidoERPItem lines. The scalar fields have no setters here, so they are filled outside this
 * class, and only the item list is assigned, through setvPedidoERPItemList. Several getters derive
 * their result instead of returning a field. Code getters fall back to the catalog code,
 * getValorTotal adds freight and taxes, and the commission getters switch between invoiced and
 * order figures depending on which values are positive.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class VPedidoERP extends ModelBase implements Serializable {

    private long fKCliente;

    private long fkVendedor;

    private long fkTipoCobranca;

    private long fkFormaPagamento;

    private String hash;

    private int numero;

    private String responsavel;

    private Date dataEmissao;

    private String observacoes;

    private long fkStatusAtual;

    private Date dataLancamentoStatus;

    private double percentualDesconto;

    private boolean cancelado;

    private int quantidadeDeProdutos;

    private double quantidadeDeItens;

    /**
     * Products-only order total. When the invoiced branch does not apply, a positive value here
     * selects the order figures in the commission getters.
     */
    private double valorTotal;

    private double valorTotalFrete;

    private double valorTotalST;

    private double valorTotalIPI;

    /**
     * A positive invoiced total is the first test in getPercentualComissao and
     * getValorBaseCalculoComissao, which then prefer the invoiced commission figures over the
     * order's.
     */
    private double valorTotalFaturado;

    private Date dataEmissaoNF;

    private int numeroNF;

    private double valorFreteFaturado;

    private double valorSTFaturado;

    private double valorIPIFaturado;

    private double valorICMSFaturado;

    private double valorProdutosFaturado;

    private double valorBrutoProdutosFaturado;

    private double valorComissaoFaturado;

    private double valorBaseCalculoComissaoFaturado;
    
    private double valorBaseCalculoComissaoPedido;

    private double valorComissaoPedido;

    private String codigoCatalogo;

    private String nome;

    private String fantasia;

    private String endereco;

    private String bairro;

    private String cep;

    private String tipoPessoa;

    private String cpfCnpj;

    private String codigoCatalogoVendedor;
    
    private String nomeVendedor;

    private String codigoCatalogoTipoCobranca;

    private String codigoCatalogoFormaPagamento;

    private String descricaoTipoCobranca;

    private String descricaoFormaPagamento;

    private String statusAtual;

    private String inscricaoEstadual;

    private int numeroEstabelecimento;

    private String cidade;

    private String estado;

    private String codigoCatalogoCliente;

    private String codigoVendedor;

    private String telefone;

    private String email;

    private String codigoCliente;

    private String codigoTipoCobranca;

    private String codigoFormaPagamento;

    private Date dataCPD;

    /**
     * Package-private and, unlike the other fields, written through a setter; it stays null until
     * setvPedidoERPItemList is called.
     */
    List<VPedidoERPItem> vPedidoERPItemList;

    public String getResponsavel() {
        return responsavel;
    }

    public Date getDataLancamentoStatus() {
        return dataLancamentoStatus;
    }

    public String getHash() {
        return hash;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public int getNumero() {
        return numero;
    }

    public long getFKCliente() {
        return fKCliente;
    }

    public String getCodigoCatalogoCliente() {
        return codigoCatalogoCliente;
    }

    /**
     * Returns codigoCliente unless it is null or empty, and then codigoCatalogoCliente. A string
     * of spaces counts as non-empty and is returned as is. The three getters below apply the same
     * fallback to the seller, billing type and payment form codes, and each can still return null
     * when both of its fields are null.
     */
    public String getCodigoCliente() {
        return codigoCliente == null || codigoCliente.isEmpty() ? codigoCatalogoCliente : codigoCliente;
    }

    public String getCodigoVendedor() {
        return codigoVendedor == null || codigoVendedor.isEmpty() ? codigoCatalogoVendedor : codigoVendedor;
    }

    public String getCodigoTipoCobranca() {
        return codigoTipoCobranca == null || codigoTipoCobranca.isEmpty() ? codigoCatalogoTipoCobranca : codigoTipoCobranca;
    }

    public String getCodigoFormaPagamento() {
        return codigoFormaPagamento == null || codigoFormaPagamento.isEmpty() ? codigoCatalogoFormaPagamento : codigoFormaPagamento;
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
        // A null or empty field is replaced by the placeholder text.
        return inscricaoEstadual == null || inscricaoEstadual.isEmpty() ? "Não Informado" : inscricaoEstadual;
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

    public long getFKVendedor() {
        return fkVendedor;
    }

    public String getCodigoCatalogoVendedor() {
        return codigoCatalogoVendedor;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public long getFKTipoCobranca() {
        return fkTipoCobranca;
    }

    public String getCodigoCatalogoTipoCobranca() {
        return codigoCatalogoTipoCobranca;
    }

    /**
     * Null becomes an empty string here; getDescricaoFormaPagamento does the same for the payment
     * form description.
     */
    public String getDescricaoTipoCobranca() {
        return descricaoTipoCobranca == null ? "" : descricaoTipoCobranca;
    }

    public long getFKFormaPagamento() {
        return fkFormaPagamento;
    }

    public String getCodigoCatalogoFormaPagamento() {
        return codigoCatalogoFormaPagamento;
    }

    public String getDescricaoFormaPagamento() {
        return descricaoFormaPagamento == null ? "" : descricaoFormaPagamento;
    }

    /**
     * Returns the raw valorTotal, products only; getValorTotal below adds freight, ST and IPI to
     * the same field.
     */
    public double getValorTotalProdutos() {
        return valorTotal;
    }

    /**
     * Example: products 100, freight 10, ST 5 and IPI 3 give 118. No invoiced value enters this
     * sum.
     */
    public double getValorTotal() {
        return valorTotal + valorTotalFrete + valorTotalST + valorTotalIPI;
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

    public long getFKStatusAtual() {
        return fkStatusAtual;
    }

    public String getStatusAtual() {
        return statusAtual;
    }

    // Invoiced values take precedence; falls back to the order's values
    public double getPercentualComissao() {
        // Example: invoiced total 500, invoiced base 400 and invoiced commission 20 give 5.0. With
        // an invoiced total of 0, an order total of 300, an order base of 250 and an order
        // commission of 10 it gives 4.0. The base > 0 checks keep the divisor from being zero, and
        // when neither branch applies the result is 0.
        if (valorTotalFaturado > 0 && valorBaseCalculoComissaoFaturado > 0)
            return (valorComissaoFaturado / valorBaseCalculoComissaoFaturado) * 100;
        else if (valorTotal > 0 && valorBaseCalculoComissaoPedido > 0)
            return (valorComissaoPedido / valorBaseCalculoComissaoPedido) * 100;
        return 0;
    }

    /**
     * Chooses by the totals, not by the bases. An invoiced total of 500 returns the invoiced base
     * even when that base is 0, without looking at the order base.
     */
    public double getValorBaseCalculoComissao() {
        if (valorTotalFaturado > 0)
            return valorBaseCalculoComissaoFaturado;
        else if (valorTotal > 0)
            return valorBaseCalculoComissaoPedido;
        return 0;
    }

    /**
     * Chooses by the commission values themselves, so it can disagree with
     * getValorBaseCalculoComissao. With an invoiced total of 500, an invoiced commission of 0 and
     * an order commission of 10, the base comes from the invoice but this returns 10.
     */
    public double getValorComissao() {
        if (valorComissaoFaturado > 0)
            return valorComissaoFaturado;
        else if (valorComissaoPedido > 0)
            return valorComissaoPedido;
        return 0;
    }

    public double getValorTotalFaturado() {
        return valorTotalFaturado;
    }

    public Date getDataEmissaoNF() {
        return dataEmissaoNF;
    }

    public int getNumeroNF() {
        return numeroNF;
    }

    public double getValorComissaoPedido() {
        return valorComissaoPedido;
    }

    public double getValorProdutosFaturado() {
        return valorProdutosFaturado;
    }

    public double getValorBrutoProdutosFaturado() {
        return valorBrutoProdutosFaturado;
    }

    public double getValorICMSFaturado() {
        return valorICMSFaturado;
    }

    public double getValorIPIFaturado() {
        return valorIPIFaturado;
    }

    public double getValorFreteFaturado() {
        return valorFreteFaturado;
    }

    public double getValorSTFaturado() {
        return valorSTFaturado;
    }

    public double getValorComissaoFaturado() {
        return valorComissaoFaturado;
    }

    public List<VPedidoERPItem> getvPedidoERPItemList() {
        return vPedidoERPItemList;
    }

    public void setvPedidoERPItemList(List<VPedidoERPItem> vPedidoERPItemList) {
        this.vPedidoERPItemList = vPedidoERPItemList;
    }

    /**
     * Named without a get or is prefix, so JavaBeans property introspection does not expose it as
     * a property.
     */
    public boolean cancelado() {
        return cancelado;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public double getValorTotalST() {
        return valorTotalST;
    }

    public double getValorTotalIPI() {
        return valorTotalIPI;
    }

    public double getValorTotalFrete() {
        return valorTotalFrete;
    }
}
