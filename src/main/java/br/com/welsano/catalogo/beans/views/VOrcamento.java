/*
 * Read-only view of an orcamento: header data, client address and identity, salesperson, payment,
 * carrier, event and resale-client references, plus stored monetary totals. Code getters return
 * the codigo field, or the matching codigoCatalogo field when the codigo is null or empty. Total
 * getters add up the stored IPI, ST, product and freight amounts. Whether freight is counted
 * depends on hasClienteRevenda, which is true for a non-zero fKClienteRevenda, and on
 * fretePorContaDaRevenda. The int fields status, finalidade, tipoValorRevenda and tipoFrete are
 * turned into enums through each enum's fromKey. Only the client object, item list, signature, two
 * flags and the resale catalogue code have setters.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.StatusOrcamentoEnum;
import br.com.welsano.catalogo.beans.TipoFreteEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VOrcamento extends ModelBase {

    private long numeroOrcamento;
    private Date dataEmissao;
    private String observacoes;
    private String observacoesDoEmail;
    /**
     * status is stored as the raw int key, and getStatusEnum maps it through
     * StatusOrcamentoEnum.fromKey on each call.
     */
    private int status;
    private int tipoValorRevenda;

    /**
     * finalidade is exposed both raw by getFinalidade and as an enum through
     * FinalidadeVendaEnum.fromKey.
     */
    private int finalidade;
    private int tipoRegistroCredito;
    private long fKCliente;

    private String codigoCatalogoCliente;
    private String codigoCliente;
    private String codigoVendedor;
    private String codigoTransportadora;
    private String codigoTipoCobranca;
    private String codigoFormaPagamento;
    private double quantidadeDeProdutos;
    private double quantidadeDeItens;
    private double descontoFlexFrete;
    private double descontoFlexPrazoDePagamento;
    private double descontoFlexProdutos;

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
     * valorFrete enters getValorTotal, getValorTotalComFrete and getValorTotalConsumidor, in the
     * first and last only under the resale conditions they check. valorFreteOriginal is only
     * returned as stored and is part of no total.
     */
    private double valorFrete;
    private double valorFreteOriginal;
    private double valorTotalProdutos;
    /**
     * valorTotalConsumidor is returned unchanged by getValorTotalProdutosConsumidor, and with
     * valorFrete possibly added by getValorTotalConsumidor.
     */
    private double valorTotalConsumidor;
    private double valorTotalSt;
    private double valorTotalIpi;
    private double valorDescontos;
    private double valorUsoCredito;

    private String hash;
    private boolean enviado;
    private Date dataValidade;
    private boolean enviarAutomatico;

    /**
     * vCliente and vOrcamentoItemList stay null until their setters are called.
     */
    private VCliente vCliente;
    private List<VOrcamentoItem> vOrcamentoItemList;

    /**
     * The signature bytes are stored and returned as the same array reference, so changes made
     * through either side show in this object.
     */
    private byte[] assinatura;

    private boolean emEdicao;

    private Date dataPrevisaoFaturamento;

    private long fKTransportadora;
    private String codigoCatalogoTransportadora;
    private String nomeTransportadora;
    private String nomeFantasiaTransportadora;

    private long fKEvento;
    private String codigoCatalogoEvento;
    private String codigoEvento;
    private String descricaoEvento;

    private boolean operacaoEfetuadaComDiferimento;

    private boolean faturamentoDireto;

    /**
     * A zero fKClienteRevenda means no resale client, as hasClienteRevenda reads it. That decides
     * which branch the total getters take.
     */
    private long fKClienteRevenda;
    private String codigoCatalogoClienteRevenda;
    private boolean fretePorContaDaRevenda;

    private int tipoFrete;

    public long getNumeroOrcamento() {
        return numeroOrcamento;
    }

    public Date getDataEmissao() {
        return dataEmissao;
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

    public FinalidadeVendaEnum getFinalidadeVendaEnum() {
        return FinalidadeVendaEnum.fromKey(finalidade);
    }

    public long getfKCliente() {
        return fKCliente;
    }

    public String getCodigoCatalogoCliente() {
        return codigoCatalogoCliente;
    }

    public String getCodigoCliente() {
        // This and the four getters after it share one rule: a null or empty codigo gives the
        // codigoCatalogo value. For example, codigoCliente "" with codigoCatalogoCliente "C7"
        // returns "C7". If both are null, the result is null.
        return codigoCliente == null || codigoCliente.isEmpty() ? this.codigoCatalogoCliente : this.codigoCliente;
    }

    public String getCodigoVendedor() {
        return codigoVendedor == null || codigoVendedor.isEmpty() ? this.codigoCatalogoVendedor : this.codigoVendedor;
    }

    public String getCodigoTransportadora() {
        return codigoTransportadora == null || codigoTransportadora.isEmpty() ? this.codigoCatalogoTransportadora : this.codigoTransportadora;
    }

    public String getCodigoTipoCobranca() {
        return codigoTipoCobranca == null || codigoTipoCobranca.isEmpty() ? this.codigoCatalogoTipoCobranca : this.codigoTipoCobranca;
    }

    public String getCodigoFormaPagamento() {
        return codigoFormaPagamento == null || codigoFormaPagamento.isEmpty() ? this.codigoCatalogoFormaPagamento : this.codigoFormaPagamento;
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

    public double getValorFrete() {
        return valorFrete;
    }

    public double getValorFreteConsumidor() {
        // This checks only fretePorContaDaRevenda, not hasClienteRevenda, so with the flag set it
        // returns 0 even when fKClienteRevenda is 0.
        return this.fretePorContaDaRevenda ? 0 : this.valorFrete;
    }


    public double getValorTotalProdutos() {
        return valorTotalProdutos;
    }

    public double getValorTotalProdutosConsumidor() {
        return valorTotalConsumidor;
    }

    public double getValorTotalSt() {
        return valorTotalSt;
    }

    public double getValorTotalIpi() {
        return valorTotalIpi;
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

    public String getHash() {
        return hash;
    }

    public boolean isEnviado() {
        return enviado;
    }

    public Date getDataValidade() {
        return dataValidade;
    }

    public boolean isEnviarAutomatico() {
        return enviarAutomatico;
    }

    public VCliente getvCliente() {
        return vCliente;
    }

    public void setvCliente(VCliente vCliente) {
        this.vCliente = vCliente;
    }

    public List<VOrcamentoItem> getvOrcamentoItemList() {
        return vOrcamentoItemList;
    }

    public void setvOrcamentoItemList(List<VOrcamentoItem> vOrcamentoItemList) {
        this.vOrcamentoItemList = vOrcamentoItemList;
    }

    public byte[] getAssinatura() {
        return assinatura;
    }

    public void setAssinatura(byte[] assinatura) {
        this.assinatura = assinatura;
    }

    public double getValorTotal() {
        // The first and last branches give the same sum, so freight is left out only when a resale
        // client exists and fretePorContaDaRevenda is false. With IPI 5, ST 3, products 100 and
        // freight 20, the result is 128 in general and 108 in that one case.
        return (hasClienteRevenda() && fretePorContaDaRevenda ? valorTotalIpi + valorTotalSt + valorTotalProdutos + valorFrete
                : (hasClienteRevenda() && !fretePorContaDaRevenda) ? valorTotalIpi + valorTotalSt + valorTotalProdutos //frete não incluído neste caso
                        : valorTotalIpi + valorTotalSt + valorTotalProdutos + valorFrete);
    }

    public double getValorTotalComFrete() {
        // Unlike getValorTotal, this sum ignores the resale flags and always includes valorFrete.
        return valorTotalIpi + valorTotalSt + valorTotalProdutos + valorFrete;
    }

    public double getValorTotalSemFrete() {
        // This is always the sum without freight, whatever the resale flags are.
        return valorTotalIpi + valorTotalSt + valorTotalProdutos;
    }

    public double getValorTotalConsumidor() {
        // Freight is added unless a resale client exists and fretePorContaDaRevenda is true. With
        // valorTotalConsumidor 150 and freight 20, the result is 150 in that case and 170
        // otherwise. When a resale client exists, the condition is the opposite of the one in
        // getValorTotal: whichever of the two includes freight, the other leaves it out.
        return hasClienteRevenda() && fretePorContaDaRevenda ? valorTotalConsumidor : valorTotalConsumidor + valorFrete;
    }

    public int getStatus() {
        return status;
    }

    public StatusOrcamentoEnum getStatusEnum() {
        return StatusOrcamentoEnum.fromKey(status);
    }

    public boolean isEmEdicao() {
        return emEdicao;
    }

    public Date getDataPrevisaoFaturamento() {
        // A null field yields the current time from Calendar, a new instant on each call. The
        // field itself stays null.
        return dataPrevisaoFaturamento == null ? Calendar.getInstance().getTime() : dataPrevisaoFaturamento;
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

    /**
     * This accessor has no is or get prefix, as do faturamentoDireto and fretePorContaDaRevenda,
     * so JavaBeans introspection does not treat it as a property reader.
     */
    public boolean operacaoEfetuadaComDiferimento() {
        return operacaoEfetuadaComDiferimento;
    }

    public void setOperacaoEfetuadaComDiferimento(boolean operacaoEfetuadaComDiferimento) {
        this.operacaoEfetuadaComDiferimento = operacaoEfetuadaComDiferimento;
    }

    public boolean faturamentoDireto() {
        return faturamentoDireto;
    }

    public void setFaturamentoDireto(boolean faturamentoDireto) {
        this.faturamentoDireto = faturamentoDireto;
    }

    public String getCodigoCatalogoClienteRevenda() {
        return codigoCatalogoClienteRevenda;
    }

    public void setCodigoCatalogoClienteRevenda(String codigoCatalogoClienteRevenda) {
        this.codigoCatalogoClienteRevenda = codigoCatalogoClienteRevenda;
    }

    public long getfKClienteRevenda() {
        return fKClienteRevenda;
    }

    public boolean fretePorContaDaRevenda() {
        return fretePorContaDaRevenda;
    }

    public TipoValorRevendaEnum getTipoValorRevendaEnum() {
        // tipoValorRevenda and tipoFrete are mapped from their int keys on every call, and no enum
        // instance is stored.
        return TipoValorRevendaEnum.fromKey(tipoValorRevenda);
    }

    public TipoFreteEnum getTipoFreteEnum() {
        return TipoFreteEnum.fromKey(tipoFrete);
    }

    public boolean hasClienteRevenda() {
        // 0L is the default of the primitive field, so a view whose fKClienteRevenda was never set
        // counts as having no resale client.
        return this.fKClienteRevenda != 0L;
    }

    public double getValorFreteOriginal() {
        return valorFreteOriginal;
    }

    public double getDescontoFlexFrete() {
        return descontoFlexFrete;
    }

    public double getDescontoFlexPrazoDePagamento() {
        return descontoFlexPrazoDePagamento;
    }

    public double getDescontoFlexProdutos() {
        return descontoFlexProdutos;
    }
}
