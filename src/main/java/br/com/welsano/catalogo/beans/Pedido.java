/*
 * Holds one order record in memory: its dates, flags, notes, amounts, item and exchange lists, and
 * links to related records. Each related record is kept as a long fK field and a String
 * codigoCatalogo field, and four of them (clienteO, vendedorO, tipoCobrancaO, formaPagamentoO) are
 * also kept as a loaded object. Every setter writes only its own field, so callers must keep these
 * views consistent. The tipo codes are stored as ints, converted through each enum's getValue on
 * write and fromKey on read. The only derived value is the net total, recomputed from the items on
 * every call.
 */
package br.com.welsano.catalogo.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * All state is plain fields, each with a getter, a setter or both. Because of Serializable,
 * serializing an order also serializes its non-null lists, related objects and signature bytes, so
 * those types must be serializable as well.
 */
public class Pedido extends ModelBase implements Serializable {

    private Date dataEmissao;
    /**
     * Kept apart from dataEmissao and dataLancamento; no method here derives one from another, so
     * changing a Date does not update this int.
     */
    private int data;
    /**
     * Each key field holds 0 until its setter is called, so 0 is what an unset link reads as.
     */
    private long fKVendedor, fKEvento;
    private long fKCliente, fKTipoDeCobranca, fKFormaDePagamento, fKTransportadora, fKClienteRevenda;
    private String codigoCatalogoCliente, codigoCatalogoVendedor, codigoCatalogoTipoDeCobranca;
    private String codigoCatalogoFormaDePagamento, codigoCatalogoTransportadora, codigoCatalogoEvento, codigoCatalogoClienteRevenda;
    /**
     * These are independent flags: setEnviado does not touch enviadoOld, so any comparison between
     * the two is left to callers.
     */
    private boolean enviado, enviadoOld, enviarAutomatico, concluido, faturamentoDireto, operacaoEfetuadaComDiferimento;
    private boolean pedidoRecusado, fretePorContaDaRevenda;
    /**
     * Each code starts at 0, and the enum getters pass the raw int to fromKey, so reading an enum
     * before its setter has run converts 0.
     */
    private int finalidade, tipoFrete, tipoValorRevenda, tipoRegistroCredito, tipoPedido;
    private String observacoes, observacoesDoEmail, hash, codigoPedidoDeCompra;
    /**
     * None of these amounts enters getValorTotalLiquido, which sums item totals only.
     */
    private double valorFrete, valorFreteOriginal, valorUsoCredito;
    private Date dataLancamento, dataPrevisaoFaturamento;
    /**
     * May stay null; getValorTotalLiquido treats null the same as an empty list.
     */
    private List<PedidoItem> itens;
    private List<PedidoTroca> trocas;
    /**
     * Setting one of these objects does not change the matching fK or codigoCatalogo field.
     */
    private Cliente clienteO;
    private Vendedor vendedorO;
    private TipoCobranca tipoCobrancaO;
    private FormaPagamento formaPagamentoO;
    /**
     * The array reference is stored and returned as given, so writes through the caller's array
     * also show up here.
     */
    private byte[] assinatura;
    private double descontoFlexPrazoDePagamento, descontoFlexFrete;

    public boolean isConcluido() {
        return concluido;
    }

    public boolean isEnviarAutomatico() {
        return enviarAutomatico;
    }

    public void setEnviarAutomatico(boolean enviarAutomatico) {
        this.enviarAutomatico = enviarAutomatico;
    }

    public double getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(double valorFrete) {
        this.valorFrete = valorFrete;
    }

    public void setConcluido(boolean concluido) {
        this.concluido = concluido;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getCodigoCatalogoCliente() {
        return codigoCatalogoCliente;
    }

    public void setCodigoCatalogoCliente(String codigoCatalogoCliente) {
        this.codigoCatalogoCliente = codigoCatalogoCliente;
    }

    public long getfKCliente() {
        return fKCliente;
    }

    public void setfKCliente(long fKCliente) {
        this.fKCliente = fKCliente;
    }

    public String getCodigoCatalogoVendedor() {
        return codigoCatalogoVendedor;
    }

    public void setCodigoCatalogoVendedor(String codigoCatalogoVendedor) {
        this.codigoCatalogoVendedor = codigoCatalogoVendedor;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public void setfKVendedor(long fKVendedor) {
        this.fKVendedor = fKVendedor;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public String getObservacoesDoEmail() {
        return observacoesDoEmail;
    }

    public void setObservacoesDoEmail(String observacoesDoEmail) {
        this.observacoesDoEmail = observacoesDoEmail;
    }

    public String getCodigoCatalogoTipoDeCobranca() {
        return codigoCatalogoTipoDeCobranca;
    }

    public void setCodigoCatalogoTipoDeCobranca(String codigoCatalogoTipoDeCobranca) {
        this.codigoCatalogoTipoDeCobranca = codigoCatalogoTipoDeCobranca;
    }

    public long getfKTipoDeCobranca() {
        return fKTipoDeCobranca;
    }

    public void setfKTipoDeCobranca(long fKTipoDeCobranca) {
        this.fKTipoDeCobranca = fKTipoDeCobranca;
    }

    public String getCodigoCatalogoFormaDePagamento() {
        return codigoCatalogoFormaDePagamento;
    }

    public void setCodigoCatalogoFormaDePagamento(String codigoCatalogoFormaDePagamento) {
        this.codigoCatalogoFormaDePagamento = codigoCatalogoFormaDePagamento;
    }

    public long getfKFormaDePagamento() {
        return fKFormaDePagamento;
    }

    public void setfKFormaDePagamento(long fKFormaDePagamento) {
        this.fKFormaDePagamento = fKFormaDePagamento;
    }

    public boolean isEnviado() {
        return enviado;
    }

    public void setEnviado(boolean enviado) {
        this.enviado = enviado;
    }

    public int getFinalidade() {
        return finalidade;
    }

    public void setFinalidade(int finalidade) {
        this.finalidade = finalidade;
    }

    public Date getDataLancamento() {
        return dataLancamento;
    }

    public void setDataLancamento(Date dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    /**
     * Returns the live list, not a copy, so adding or removing items changes later totals.
     */
    public List<PedidoItem> getItens() {
        return itens;
    }

    public void setItens(List<PedidoItem> itens) {
        this.itens = itens;
    }

    public TipoCobranca getTipoCobrancaO() {
        return tipoCobrancaO;
    }

    public void setTipoCobrancaO(TipoCobranca tipoCobrancaO) {
        this.tipoCobrancaO = tipoCobrancaO;
    }

    public FormaPagamento getFormaPagamentoO() {
        return formaPagamentoO;
    }

    public void setFormaPagamentoO(FormaPagamento formaPagamentoO) {
        this.formaPagamentoO = formaPagamentoO;
    }

    public Cliente getClienteO() {
        return clienteO;
    }

    public void setClienteO(Cliente clienteO) {
        this.clienteO = clienteO;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Vendedor getVendedorO() {
        return vendedorO;
    }

    public void setVendedorO(Vendedor vendedorO) {
        this.vendedorO = vendedorO;
    }

    /**
     * Sums getValorTotal over each item in iteration order and returns 0 when itens is null or
     * empty. For example, items with totals 10.5 and 4.5 give 15.0. Freight, credit use and the
     * flex discounts are neither added nor subtracted here.
     */
    public double getValorTotalLiquido() {
        double retorno = 0;
        if (this.itens != null) {
            for (PedidoItem item : this.itens) {
                retorno += item.getValorTotal();
            }
        }
        return retorno;
    }

    public boolean isEnviadoOld() {
        return enviadoOld;
    }

    public void setEnviadoOld(boolean enviadoOld) {
        this.enviadoOld = enviadoOld;
    }

    public Date getDataPrevisaoFaturamento() {
        return dataPrevisaoFaturamento;
    }

    public void setDataPrevisaoFaturamento(Date dataPrevisaoFaturamento) {
        this.dataPrevisaoFaturamento = dataPrevisaoFaturamento;
    }

    public void setAssinatura(byte[] assinatura) {
        this.assinatura = assinatura;
    }

    public byte[] getAssinatura() {
        return assinatura;
    }

    public String getCodigoCatalogoTransportadora() {
        return codigoCatalogoTransportadora;
    }

    public void setCodigoCatalogoTransportadora(String codigoCatalogoTransportadora) {
        this.codigoCatalogoTransportadora = codigoCatalogoTransportadora;
    }

    public long getfKTransportadora() {
        return fKTransportadora;
    }

    public void setfKTransportadora(long fKTransportadora) {
        this.fKTransportadora = fKTransportadora;
    }

    public long getfKEvento() {
        return fKEvento;
    }

    public void setfKEvento(long fKEvento) {
        this.fKEvento = fKEvento;
    }

    public String getCodigoCatalogoEvento() {
        return codigoCatalogoEvento;
    }

    public void setCodigoCatalogoEvento(String codigoCatalogoEvento) {
        this.codigoCatalogoEvento = codigoCatalogoEvento;
    }

    public void setCodigoPedidoDeCompra(String codigoPedidoDeCompra) {
        this.codigoPedidoDeCompra = codigoPedidoDeCompra;
    }

    /**
     * Reads the same field as isOperacaoEfetuadaComDiferimento, so both readers see every write
     * made through setOperacaoEfetuadaComDiferimento.
     */
    public boolean operacaoEfetuadaComDiferimento() {
        return operacaoEfetuadaComDiferimento;
    }

    public void setOperacaoEfetuadaComDiferimento(boolean operacaoEfetuadaComDiferimento) {
        this.operacaoEfetuadaComDiferimento = operacaoEfetuadaComDiferimento;
    }

    /**
     * Reads the same field as isFaturamentoDireto.
     */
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

    public void setfKClienteRevenda(long fKClienteRevenda) {
        this.fKClienteRevenda = fKClienteRevenda;
    }

    /**
     * Reads the same field as isFretePorContaDaRevenda.
     */
    public boolean fretePorContaDaRevenda() {
        return fretePorContaDaRevenda;
    }

    public void setFretePorContaDaRevenda(boolean fretePorContaDaRevenda) {
        this.fretePorContaDaRevenda = fretePorContaDaRevenda;
    }

    /**
     * Stores the enum's getValue as an int; passing null throws NullPointerException before the
     * field changes.
     */
    public void setTipoValorRevenda(TipoValorRevendaEnum tvre) {
        this.tipoValorRevenda = tvre.getValue();
    }

    /**
     * Rebuilds the enum from the stored int through fromKey on every call, so the result follows
     * the last setTipoValorRevenda.
     */
    public TipoValorRevendaEnum getTipoValorRevendaEnum() {
        return TipoValorRevendaEnum.fromKey(this.tipoValorRevenda);
    }

    /**
     * Writes the raw int without going through TipoFreteEnum. This method and setTipoFreteEnum
     * share one field, so whichever runs later wins.
     */
    public void setTipoFrete(int tipoFrete) {
        this.tipoFrete = tipoFrete;
    }

    public void setTipoFreteEnum(TipoFreteEnum tfe) {
        this.tipoFrete = tfe.getValue();
    }

    /**
     * Converts whatever int was last stored, whether it came from setTipoFrete or
     * setTipoFreteEnum.
     */
    public TipoFreteEnum getTipoFreteEnum() {
        return TipoFreteEnum.fromKey(this.tipoFrete);
    }

    public boolean isOperacaoEfetuadaComDiferimento() {
        return operacaoEfetuadaComDiferimento;
    }

    public boolean isFaturamentoDireto() {
        return faturamentoDireto;
    }

    public boolean isFretePorContaDaRevenda() {
        return fretePorContaDaRevenda;
    }

    /**
     * Returns the raw form of the same field that getTipoValorRevendaEnum converts.
     */
    public int getTipoValorRevenda() {
        return tipoValorRevenda;
    }

    public double getValorUsoCredito() {
        return valorUsoCredito;
    }

    /**
     * Converts on each read, like the other tipo getters; before setTipoRegistroCredito is called
     * it converts 0.
     */
    public TipoRegistroCreditoEnum getTipoRegistroCreditoEnum() {
        return TipoRegistroCreditoEnum.fromKey(tipoRegistroCredito);
    }

    public void setPedidoRecusado(boolean pedidoRecusado) {
        this.pedidoRecusado = pedidoRecusado;
    }

    /**
     * Uses the same int-through-getValue storage as setTipoValorRevenda; a null argument throws
     * NullPointerException.
     */
    public void setTipoRegistroCredito(TipoRegistroCreditoEnum trce) {
        this.tipoRegistroCredito = trce.getValue();
    }

    public void setValorUsoCredito(double valorUsoCredito) {
        this.valorUsoCredito = valorUsoCredito;
    }

    /**
     * Stores the list by reference, as given.
     */
    public void setTrocas(List<PedidoTroca> trocas) {
        this.trocas = trocas;
    }

    public TipoPedidoEnum getTipoPedidoEnum() {
        return TipoPedidoEnum.fromKey(tipoPedido);
    }

    /**
     * Stores getValue of the given enum; a null argument throws NullPointerException.
     */
    public void setTipoPedidoEnum(TipoPedidoEnum tpe) {
        this.tipoPedido = tpe.getValue();
    }

    /**
     * Stored as given; getValorTotalLiquido does not apply it.
     */
    public void setDescontoFlexPrazoDePagamento(double descontoFlexPrazoDePagamento) {
        this.descontoFlexPrazoDePagamento = descontoFlexPrazoDePagamento;
    }

    /**
     * Independent of valorFrete: setting this value leaves getValorFrete unchanged.
     */
    public void setValorFreteOriginal(double valorFreteOriginal) {
        this.valorFreteOriginal = valorFreteOriginal;
    }

    public void setDescontoFlexFrete(double descontoFlexFrete) {
        this.descontoFlexFrete = descontoFlexFrete;
    }

}
