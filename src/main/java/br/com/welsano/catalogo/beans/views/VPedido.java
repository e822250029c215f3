/*
 * Read-only view of an order header: client and address data, seller, carrier, billing type,
 * payment method, event, totals, taxes, flex discounts, credit usage and send state. Most members
 * return stored fields unchanged; only the signature, the nested client view and the item list
 * have setters. The codigo getters fall back to the matching codigoCatalogo field when their own
 * value is null or empty. A few getters derive values: the net total, the consumer freight and
 * whether a reseller client is present. Integer keys for order type and credit record type are
 * turned into enums on demand.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.TipoPedidoEnum;
import br.com.welsano.catalogo.beans.TipoRegistroCreditoEnum;

import java.util.Date;
import java.util.List;

public class VPedido extends ModelBase {

    private long numeroPedido;
    private Date dataEmissao;
    private Date dataEnvio;
    private Date dataPrevisaoFaturamento;
    private String observacoes;
    private String observacoesDoEmail;
    private int finalidade;
    private long fKCliente;
    private String codigoCatalogoCliente;
    private String codigoCliente;
    private String codigoVendedor;
    private String codigoTransportadora;
    private String codigoTipoCobranca;
    private String codigoFormaPagamento;
    private String nome;
    private String fantasia;
    private String endereco;
    private String bairro;
    private String cep;
    private String tipoPessoa;
    private String cpfCnpj;
    private String inscricaoEstadual;
    private String telefone;
    private String email;
    private int numeroEstabelecimento;
    private String cidade;
    private String estado;
    private double valorTotalProdutos;
    private double valorFrete;
    private double valorFreteOriginal;
    /**
     * Kept as a raw byte array; the getter and setter hand over the same array without copying, so
     * changes made by either side are visible to the other.
     */
    private byte[] assinatura;
    private double quantidadeDeProdutos;
    private double quantidadeDeItens;

    private double descontoFlexFrete;
    private double descontoFlexProdutos;
    private double descontoFlexPrazoDePagamento;

    /**
     * Only setvCliente assigns it in this class.
     */
    private VCliente vCliente;

    private double valorDescontos;

    private double valorTotalBruto;
    private double valorTotalConsumidor;
    private String descricaoTipoCobranca;
    private String descricaoFormaPagamento;
    private String nomeVendedor;
    private String codigoCatalogoVendedor;
    private long fKVendedor;

    private String hash;

    private boolean enviarAutomatico;
    private boolean enviado;
    private boolean enviadoOld;

    private int tipoValorRevenda;
    private boolean concluido;

    private Date dataLancamento;
    private String codigoCatalogoEvento;
    private long fKEvento;
    private String codigoEvento;
    private String descricaoEvento;

    private String codigoCatalogoTipoCobranca;
    private long fKTipoCobranca;

    private long fKFormaPagamento;
    private boolean fretePorContaDaRevenda;
    private String codigoCatalogoFormaPagamento;

    private String codigoCatalogoTransportadora;
    private long fKTransportadora;
    private int tipoFrete;

    private double valorTotalSt;
    private double valorTotalIpi;

    /**
     * Checked only by hasClienteRevenda; neither of these two fields has a getter.
     */
    private String codigoCatalogoClienteRevenda;
    private long fKClienteRevenda;

    private String nomeTransportadora;
    private String nomeFantasiaTransportadora;

    private boolean pedidoRecusado;

    /**
     * Integer key read through getTipoRegistroCreditoEnum; it has no plain getter.
     */
    private int tipoRegistroCredito;
    private double valorUsoCredito;

    /**
     * Exposed only as an enum via getTipoPedidoEnum.
     */
    private int tipoPedido;

    /**
     * Stored and returned as the same List instance; this class never copies or checks it, so it
     * is null until the setter runs.
     */
    private List<VPedidoItem> vPedidoItemList;

    public double getValorTotalProdutos() {
        return valorTotalProdutos;
    }

    public double getValorFrete() {
        return valorFrete;
    }

    public byte[] getAssinatura() {
        return assinatura;
    }

    public void setAssinatura(byte[] assinatura) {
        this.assinatura = assinatura;
    }

    public VCliente getvCliente() {
        return vCliente;
    }

    public void setvCliente(VCliente vCliente) {
        this.vCliente = vCliente;
    }

    public long getNumeroPedido() {
        return numeroPedido;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public Date getDataEnvio() {
        return dataEnvio;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public String getObservacoesDoEmail() {
        return observacoesDoEmail;
    }

    public int getFinalidade() {
        return finalidade;
    }

    public long getfKCliente() {
        return fKCliente;
    }

    public String getCodigoCatalogoCliente() {
        return codigoCatalogoCliente;
    }

    /**
     * Own code first, catalog code as fallback; null and empty both count as missing, while a
     * whitespace-only code is returned unchanged. The four getters below apply the same rule to
     * seller, carrier, billing type and payment method, each paired with its codigoCatalogo field.
     */
    public String getCodigoCliente() {
        if (codigoCliente == null || codigoCliente.isEmpty()) {
            return codigoCatalogoCliente;
        }
        return codigoCliente;
    }

    public String getCodigoVendedor() {
        if (codigoVendedor == null || codigoVendedor.isEmpty()) {
            return codigoCatalogoVendedor;
        }
        return codigoVendedor;
    }

    public String getCodigoTransportadora() {
        if (codigoTransportadora == null || codigoTransportadora.isEmpty()) {
            return codigoCatalogoTransportadora;
        }
        return codigoTransportadora;
    }

    public String getCodigoTipoCobranca() {
        if (codigoTipoCobranca == null || codigoTipoCobranca.isEmpty()) {
            return codigoCatalogoTipoCobranca;
        }
        return codigoTipoCobranca;
    }

    public String getCodigoFormaPagamento() {
        if (codigoFormaPagamento == null || codigoFormaPagamento.isEmpty()) {
            return codigoCatalogoFormaPagamento;
        }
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

    public String getHash() {
        return hash;
    }

    public boolean isEnviarAutomatico() {
        return enviarAutomatico;
    }

    public boolean isEnviado() {
        return enviado;
    }

    public boolean isEnviadoOld() {
        return enviadoOld;
    }

    /**
     * Net total is products plus freight plus IPI plus ST; valorDescontos is not subtracted here,
     * and valorTotalBruto is a separate stored field. Example: 1000.00 + 50.00 + 30.00 + 20.00 =
     * 1100.00. It uses valorFrete, not getValorFreteConsumidor, so freight counts even when the
     * reseller bears it.
     */
    public double getValorTotalLiquido() {
        return valorTotalProdutos + valorFrete + valorTotalIpi + valorTotalSt;
    }

    public double getValorTotalBruto() {
        return valorTotalBruto;
    }

    public double getValorDescontos() {
        return valorDescontos;
    }

    public double getQuantidadeDeProdutos() {
        return quantidadeDeProdutos;
    }

    public double getQuantidadeDeItens() {
        return quantidadeDeItens;
    }


    public boolean isConcluido() {
        return concluido;
    }

    public Date getDataLancamento() {
        return dataLancamento;
    }

    public Date getDataPrevisaoFaturamento() {
        return dataPrevisaoFaturamento;
    }

    /**
     * Returns the flag raw; getValorFreteConsumidor reads the same field directly rather than
     * through this method.
     */
    public boolean fretePorContaDaRevenda() {
        return fretePorContaDaRevenda;
    }

    /**
     * Returns the same field as getValorTotalConsumidor below, so both names give identical
     * values.
     */
    public double getValorTotalProdutosConsumidor() {
        return valorTotalConsumidor;
    }

    /**
     * Freight shown to the consumer: 0 when the reseller bears the freight, else the full
     * valorFrete. Example: valorFrete 50.00 with the flag set gives 0; with it clear gives 50.00.
     */
    public double getValorFreteConsumidor() {
        if (fretePorContaDaRevenda) {
            return 0;
        }
        return valorFrete;
    }


    public List<VPedidoItem> getvPedidoItemList() {
        return vPedidoItemList;
    }

    public void setvPedidoItemList(List<VPedidoItem> vPedidoItemList) {
        this.vPedidoItemList = vPedidoItemList;
    }

    public double getValorTotalSt() {
        return valorTotalSt;
    }

    public double getValorTotalIpi() {
        return valorTotalIpi;
    }

    public long getfKTransportadora() {
        return fKTransportadora;
    }

    public String getCodigoCatalogoTransportadora() {
        return codigoCatalogoTransportadora;
    }

    public String getNomeTransportadora() {
        return nomeTransportadora;
    }

    public String getNomeFantasiaTransportadora() {
        return nomeFantasiaTransportadora;
    }

    public long getfKEvento() {
        return fKEvento;
    }

    public String getCodigoCatalogoEvento() {
        return codigoCatalogoEvento;
    }

    public String getCodigoEvento() {
        return codigoEvento;
    }

    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public double getValorTotalConsumidor() {
        return valorTotalConsumidor;
    }

    //<editor-fold defaultstate="collapsed" desc="region tipoRegistro">
    public TipoRegistroCreditoEnum getTipoRegistroCreditoEnum() {
        // Converts the stored tipoRegistroCredito key with TipoRegistroCreditoEnum.fromKey on each
        // call; the result depends on that enum's key table.
        return TipoRegistroCreditoEnum.fromKey(tipoRegistroCredito);
    }
//</editor-fold>

    public double getValorUsoCredito() {
        return valorUsoCredito;
    }

    /**
     * A zero fKClienteRevenda means no reseller client; any non-zero key, including a negative
     * one, counts as present. codigoCatalogoClienteRevenda is not consulted.
     */
    public boolean hasClienteRevenda() {
        return fKClienteRevenda != 0;
    }

    /**
     * Same on-demand key lookup as the credit record enum, here through TipoPedidoEnum.fromKey
     * with the stored tipoPedido.
     */
    public TipoPedidoEnum getTipoPedidoEnum() {
        return TipoPedidoEnum.fromKey(tipoPedido);
    }

    /**
     * Returned as stored; no getter here derives valorFrete from it or from descontoFlexFrete.
     */
    public double getValorFreteOriginal() {
        return valorFreteOriginal;
    }

    /**
     * The three flex discount values are returned as stored; none of the totals in this class
     * subtract them.
     */
    public double getDescontoFlexFrete() {
        return descontoFlexFrete;
    }

    public double getDescontoFlexProdutos() {
        return descontoFlexProdutos;
    }

    public double getDescontoFlexPrazoDePagamento() {
        return descontoFlexPrazoDePagamento;
    }
}
