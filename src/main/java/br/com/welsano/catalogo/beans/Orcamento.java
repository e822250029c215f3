/*
 * Holds the header data of an Orcamento: dates, flags, freight, discount and credit amounts, its
 * item list, a list of PedidoTroca entries, and links to related records kept as String codes,
 * long keys and loaded objects. Almost every member simply stores or returns one field. The logic
 * sits in a few places: getDataPrevisaoFaturamento substitutes the current time for an unset
 * forecast, isPrazoExpirado compares dataValidade with today, and the enum accessors turn the int
 * fields tipoValorRevenda, tipoFrete, status and tipoRegistroCredito into enums through fromKey.
 * No method checks that a code, its key and its loaded object agree.
 */
package br.com.welsano.catalogo.beans;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a member changes that value, and previously serialized instances then fail to
 * deserialize.
 */
public class Orcamento extends ModelBase implements Serializable {

    /**
     * Each codigoCatalogo String has an fK long partner. Cliente, vendedor, tipo de cobrança and
     * forma de pagamento also have a loaded object field further down. Every setter writes only
     * its own field, so a caller that changes one of these must update the others itself.
     */
    private String codigoCatalogoCliente;
    private long fKCliente;
    private String codigoCatalogoVendedor;
    private long fKVendedor;
    private Date dataEmissao;
    private Date dataPrevisaoFaturamento;
    private Date dataValidade;
    private String observacoes;
    private String observacoesDoEmail;
    private String codigoCatalogoTipoDeCobranca;
    private long fKTipoDeCobranca;
    private String codigoCatalogoFormaDePagamento;
    private long fKFormaDePagamento;
    private long fKTransportadora;
    private String codigoCatalogoTransportadora;
    private boolean enviado;
    /**
     * finalidade is read and written only as a bare int. tipoFrete and status also get enum views
     * further down.
     */
    private int finalidade;
    private int tipoFrete;
    private int status;
    /**
     * Stays null until setItens is called. The getter returns this same list, so a caller that
     * adds or removes entries changes this Orcamento directly.
     */
    private List<OrcamentoItem> itens;
    private TipoCobranca tipoCobrancaO;
    private FormaPagamento formaPagamentoO;
    private Cliente clienteO;
    private String hash;
    private Vendedor vendedorO;
    private boolean operacaoEfetuadaComDiferimento;
    private boolean faturamentoDireto;
    /**
     * The array is stored and handed back as the same reference, with no copy in either direction.
     */
    private byte[] assinatura;
    private String codigoCatalogoClienteRevenda;
    private long fKClienteRevenda;
    private boolean fretePorContaDaRevenda;
    /**
     * valorFrete and valorFreteOriginal are independent. No setter copies one into the other, so
     * keeping the earlier freight value is up to the caller.
     */
    private double valorFrete;
    /**
     * Written through two overloads, a raw int or an enum, but read back only as
     * TipoValorRevendaEnum; there is no int getter.
     */
    private int tipoValorRevenda;
    private long fKEvento;
    private String codigoCatalogoEvento;
    /**
     * Only the enum overload of setTipoRegistroCredito writes this field, so it stays 0 until that
     * call.
     */
    private int tipoRegistroCredito;
    private double valorUsoCredito;
    private List<PedidoTroca> pedidoTrocaList;
    private boolean enviarAutomatico;
    /**
     * Both flex discounts are plain stored amounts; nothing in this class derives or applies them.
     */
    private double descontoFlexFrete;
    private double descontoFlexPrazoDePagamento;
    private double valorFreteOriginal;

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

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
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

    public List<OrcamentoItem> getItens() {
        return itens;
    }

    public void setItens(List<OrcamentoItem> itens) {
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

    public void setAssinatura(byte[] assinatura) {
        this.assinatura = assinatura;
    }

    public byte[] getAssinatura() {
        return assinatura;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCodigoCatalogoTransportadora() {
        return codigoCatalogoTransportadora;
    }

    public void setCodigoCatalogoTransportadora(String codigoCatalogoTransportadora) {
        this.codigoCatalogoTransportadora = codigoCatalogoTransportadora;
    }

    public Date getDataValidade() {
        return dataValidade;
    }

    // Falls back to the current date when no forecast has been set
    public Date getDataPrevisaoFaturamento() {
        // When a forecast is stored, the stored Date itself is returned. The fallback is a new
        // Date built on every call and never saved, so the field stays null and two calls can
        // return slightly different instants.
        return null == dataPrevisaoFaturamento ? Calendar.getInstance().getTime() : dataPrevisaoFaturamento;
    }

    public void setDataPrevisaoFaturamento(Date dataPrevisaoFaturamento) {
        this.dataPrevisaoFaturamento = dataPrevisaoFaturamento;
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

    public void setfKClienteRevenda(long fKClienteRevenda) {
        this.fKClienteRevenda = fKClienteRevenda;
    }

    public boolean fretePorContaDaRevenda() {
        return fretePorContaDaRevenda;
    }

    public void setFretePorContaDaRevenda(boolean fretePorContaDaRevenda) {
        this.fretePorContaDaRevenda = fretePorContaDaRevenda;
    }

    public void setTipoValorRevenda(int tipoValorRevenda) {
        this.tipoValorRevenda = tipoValorRevenda;
    }

    public void setTipoValorRevenda(TipoValorRevendaEnum tvre) {
        // tvre must not be null, because calling getValue() on null throws NullPointerException.
        // Only the enum's int value is kept.
        this.tipoValorRevenda = tvre.getValue();
    }

    public TipoValorRevendaEnum getTipoValorRevendaEnum() {
        // Converts on every call. Before any setter runs, the field is 0, and that 0 is what
        // fromKey receives.
        return TipoValorRevendaEnum.fromKey(this.tipoValorRevenda);
    }

    public TipoFreteEnum getTipoFreteEnum() {
        // tipoFrete is written only as a raw int through setTipoFrete and read only through this
        // conversion.
        return TipoFreteEnum.fromKey(this.tipoFrete);
    }

    public void setTipoFrete(int tipoFrete) {
        this.tipoFrete = tipoFrete;
    }

    // Expired only once the validity date lies before today; the validity day itself still counts
    public boolean isPrazoExpirado() {
        // Without a validity date, the Orcamento never counts as expired.
        if (null == this.dataValidade) {
            return false;
        }
        // isSameDay compares calendar fields in the default time zone. A dataValidade of today at
        // 00:00 checked at 18:00 therefore returns false here, even though that instant is already
        // past.
        if (DateUtils.isSameDay(this.dataValidade, Calendar.getInstance().getTime())) {
            return false;
        }
        // Reached only when the days differ. A date of yesterday is not after now, so the method
        // returns true; a date of tomorrow is after now, so it returns false.
        return !this.dataValidade.after(Calendar.getInstance().getTime());
    }

    public void setDataValidade(Date dataValidade) {
        this.dataValidade = dataValidade;
    }

    public StatusOrcamentoEnum getStatusEnum() {
        // status is stored as a raw int through setStatus and can also be read raw through
        // getStatus.
        return StatusOrcamentoEnum.fromKey(this.status);
    }

    public double getValorUsoCredito() {
        return valorUsoCredito;
    }

    public TipoRegistroCreditoEnum getTipoRegistroCreditoEnum() {
        return TipoRegistroCreditoEnum.fromKey(this.tipoRegistroCredito);
    }

    public void setTipoRegistroCredito(TipoRegistroCreditoEnum trce) {
        // trce must not be null, because calling getValue() on null throws NullPointerException.
        this.tipoRegistroCredito = trce.getValue();
    }

    public void setValorUsoCredito(double valorUsoCredito) {
        this.valorUsoCredito = valorUsoCredito;
    }

    public List<PedidoTroca> getPedidoTrocaList() {
        return pedidoTrocaList;
    }

    /**
     * Stored by reference like itens; it stays null until set.
     */
    public void setPedidoTrocaList(List<PedidoTroca> pedidoTrocaList) {
        this.pedidoTrocaList = pedidoTrocaList;
    }

    public double getDescontoFlexFrete() {
        return descontoFlexFrete;
    }

    public void setDescontoFlexFrete(double descontoFlexFrete) {
        this.descontoFlexFrete = descontoFlexFrete;
    }

    public double getDescontoFlexPrazoDePagamento() {
        return descontoFlexPrazoDePagamento;
    }

    public void setDescontoFlexPrazoDePagamento(double descontoFlexPrazoDePagamento) {
        this.descontoFlexPrazoDePagamento = descontoFlexPrazoDePagamento;
    }

    public double getValorFreteOriginal() {
        return valorFreteOriginal;
    }

    public void setValorFreteOriginal(double valorFreteOriginal) {
        this.valorFreteOriginal = valorFreteOriginal;
    }
}
