/*
 * Records one customer visit for integration: who was visited, through a customer key or through
 * identity fields stored on the visit. It also holds the seller and user, the start and end of the
 * service, payment and billing choices, links to an order or quote, a photo and coordinates. Most
 * members are plain field accessors. The sale purpose and the resale value kind are stored as int
 * codes and converted through FinalidadeVendaEnum and TipoValorRevendaEnum on each read or write.
 */
package br.com.welsano.catalogo.beans;

import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;

import java.util.Date;

public class Visita extends ModelBaseIntegracao {

    /**
     * Catalog codes kept next to the numeric keys below. Each form of a reference has its own
     * setter, and nothing here keeps a code and its key in step.
     */
    private String codigoCatalogoCliente;
    private String codigoCatalogoFormaDePagamento;
    private String codigoCatalogoTipoDeCobranca;

    /**
     * Numeric keys are primitive longs, so each one reads as 0 until its setter is called.
     */
    private long fKCliente;
    private long fKClienteRevenda;
    private long fKFormaDePagamento;
    private long fKMotivo;
    private long fKUsuario;
    /**
     * fKPedido and fKOrcamento tie the visit to an order and a quote; both stay 0 until set.
     */
    private long fKPedido;
    private long fKOrcamento;

    private long fKVendedor;

    /**
     * Start and end of the service. The setters store the given Date object itself, not a copy.
     */
    private Date dataInicioAtendimento;
    private Date dataFimAtendimento;
    private String observacoes;
    private String contato;
    /**
     * Customer identity and contact fields held directly on the visit, set independently of
     * fKCliente and novoCliente.
     */
    private String nome;
    private String fantasia;
    private String cpfCnpj;
    private String telefone;
    private String cidade;
    private String estado;
    private String codigoCatalogoVendedor;

    private boolean novoCliente;

    /**
     * Photo bytes. The getter and setter share the same array reference, so a caller that edits
     * the array after setting it changes the stored photo.
     */
    private byte[] fotoAtendimento;

    /**
     * Int code of FinalidadeVendaEnum. It is 0 until set and is exposed only through the enum
     * getter and setter.
     */
    private int finalidadeDaVenda;
    private long fKTipoDeCobranca;
    private String codigoCatalogoEvento;
    private long fKEvento;
    private String codigoCatalogoClienteRevenda;

    private boolean operacaoEfetuadaComDiferimento;
    /**
     * Int code of TipoValorRevendaEnum. It defaults to 0, which fromKey maps to Nenhum.
     */
    private int tipoValorRevenda;

    /**
     * Coordinates stay 0.0 until their setters are called.
     */
    private double latitude;
    private double longitude;

    public long getfKCliente() {
        return fKCliente;
    }

    public void setfKCliente(long fKCliente) {
        this.fKCliente = fKCliente;
    }

    public long getfKMotivo() {
        return fKMotivo;
    }

    public void setfKMotivo(long fKMotivo) {
        this.fKMotivo = fKMotivo;
    }

    public long getfKUsuario() {
        return fKUsuario;
    }

    public void setfKUsuario(long fKUsuario) {
        this.fKUsuario = fKUsuario;
    }

    public long getfKPedido() {
        return fKPedido;
    }

    public void setfKPedido(long fKPedido) {
        this.fKPedido = fKPedido;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public Date getDataInicioAtendimento() {
        return dataInicioAtendimento;
    }

    public void setDataInicioAtendimento(Date dataInicio) {
        this.dataInicioAtendimento = dataInicio;
    }

    public Date getDataFimAtendimento() {
        return dataFimAtendimento;
    }

    public void setDataFimAtendimento(Date dataFim) {
        this.dataFimAtendimento = dataFim;
    }

    public String getContato() {
        return contato;
    }

    public void setContato(String contato) {
        this.contato = contato;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getNome() {
        return nome;
    }

    public String getFantasia() {
        return fantasia;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }

    public boolean isNovoCliente() {
        return novoCliente;
    }

    public void setNovoCliente(boolean novoCliente) {
        this.novoCliente = novoCliente;
    }

    public String getCodigoCatalogoCliente() {
        return codigoCatalogoCliente;
    }

    public void setCodigoCatalogoCliente(String value) {

        codigoCatalogoCliente = value;

    }

    public String getCodigoCatalogoFormaDePagamento() {
        return codigoCatalogoFormaDePagamento;
    }

    public void setCodigoCatalogoFormaDePagamento(String codigoCatalogoFormaDePagamento) {
        this.codigoCatalogoFormaDePagamento = codigoCatalogoFormaDePagamento;
    }

    public void setCodigoCatalogoTipoDeCobranca(String codigoCatalogoTipoDeCobranca) {
        this.codigoCatalogoTipoDeCobranca = codigoCatalogoTipoDeCobranca;
    }

    public void setfKTipoDeCobranca(long fKTCobranca) {
        this.fKTipoDeCobranca = fKTCobranca;
    }

    public long getfKFormaDePagamento() {
        return fKFormaDePagamento;
    }

    public void setfKFormaDePagamento(long fKFormaDePagamento) {
        this.fKFormaDePagamento = fKFormaDePagamento;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public void setfKVendedor(long fKVendedor) {
        this.fKVendedor = fKVendedor;
    }

    public String getCodigoCatalogoVendedor() {
        return codigoCatalogoVendedor;
    }

    public void setCodigoCatalogoVendedor(String value) {

        codigoCatalogoVendedor = value;
    }

    public byte[] getFotoAtendimento() {
        return fotoAtendimento;
    }

    public void setFotoAtendimento(byte[] fotoAtendimento) {
        this.fotoAtendimento = fotoAtendimento;
    }

    /**
     * Converts the stored code on every call. How an unknown code is handled depends on
     * FinalidadeVendaEnum.fromKey.
     */
    public FinalidadeVendaEnum getFinalidadeDaVendaEnum() {
        return FinalidadeVendaEnum.fromKey(this.finalidadeDaVenda);
    }

    /**
     * Stores only the enum's code, so a null value fails with NullPointerException on getValue.
     */
    public void setFinalidadeDaVendaEnum(FinalidadeVendaEnum value) {
        this.finalidadeDaVenda = value.getValue();
    }

    public long getfKOrcamento() {
        return fKOrcamento;
    }

    public void setfKOrcamento(long fKOrcamento) {
        this.fKOrcamento = fKOrcamento;
    }

    public String getCodigoCatalogoTipoDeCobranca() {
        return this.codigoCatalogoTipoDeCobranca;
    }

    public void setfKEvento(long value) {
        this.fKEvento = value;
    }

    public String getCodigoCatalogoEvento() {
        return codigoCatalogoEvento;
    }

    public void setCodigoCatalogoEvento(String value) {
        this.codigoCatalogoEvento = value;
    }

    public void setOperacaoEfetuadaComDiferimento(boolean value) {
        this.operacaoEfetuadaComDiferimento = value;
    }

    public long getfKEvento() {
        return this.fKEvento;
    }

    public String getCodigoCatalogoClienteRevenda() {
        return codigoCatalogoClienteRevenda;
    }

    public void setCodigoCatalogoClienteRevenda(String value) {
        this.codigoCatalogoClienteRevenda = value;
    }

    public long getfKClienteRevenda() {
        return fKClienteRevenda;
    }

    public void setfKClienteRevenda(long fKClienteRevenda) {
        this.fKClienteRevenda = fKClienteRevenda;
    }

    /**
     * Stores the enum's code; a null value fails with NullPointerException on getValue.
     */
    public void setTipoValorRevenda(TipoValorRevendaEnum value) {
        tipoValorRevenda = value.getValue();

    }

    /**
     * Stores any int without checking it. For example, 5 is kept as is and later reads back as
     * Nenhum, because fromKey falls back for unknown codes.
     */
    public void setTipoValorRevenda(int value) {
        this.tipoValorRevenda = value;

    }

    /**
     * Maps the stored code back through fromKey: 1 gives Comissao, 2 gives Credito, and 0 or any
     * other code gives Nenhum.
     */
    public TipoValorRevendaEnum getTipoValorRevendaEnum() {
        return TipoValorRevendaEnum.fromKey(tipoValorRevenda);
    }

    public void setLatitude(double value) {
        latitude = value;
    }

    public void setLongitude(double value) {
        longitude = value;
    }
}
