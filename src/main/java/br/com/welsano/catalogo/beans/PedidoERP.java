/*
 * Holds an order record with a catalog code, an emission date, a number, and long links in
 * fKCliente, fKVendedor, fKOperacaoFiscal, fKFormaDePagamento, fKTipoDeCobranca and
 * fKTransportador. It also holds a note, a loaded Cliente, a list of PedidoERPItem and a hash. Its
 * accessors read and write single fields, with no checks and no derived values.
 */
package br.com.welsano.catalogo.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PedidoERP extends ModelBase implements Serializable {

    private String codigoCatalogo;
    private Date dataEmissao;
    private int numero;
    private long fKCliente;
    private long fKVendedor;
    private long fKOperacaoFiscal;
    private long fKFormaDePagamento;
    private long fKTipoDeCobranca;
    private long fKTransportador;
    private String observacao;
    private Cliente cliente;
    private List<PedidoERPItem> pedidoERPItem;
    private boolean cancelado;
    private String hash;

    /**
     * Leaves every field at its default: null for references, 0 for numero and the fK keys, and
     * false for cancelado.
     */
    public PedidoERP() {
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public void setCodigoCatalogo(String codigoCatalogo) {
        this.codigoCatalogo = codigoCatalogo;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public long getfKCliente() {
        return fKCliente;
    }

    public void setfKCliente(long fKCliente) {
        this.fKCliente = fKCliente;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public void setfKVendedor(long fKVendedor) {
        this.fKVendedor = fKVendedor;
    }

    public long getfKOperacaoFiscal() {
        return fKOperacaoFiscal;
    }

    public void setfKOperacaoFiscal(long fKOperacaoFiscal) {
        this.fKOperacaoFiscal = fKOperacaoFiscal;
    }

    public long getfKFormaDePagamento() {
        return fKFormaDePagamento;
    }

    public void setfKFormaDePagamento(long fKFormaDePagamento) {
        this.fKFormaDePagamento = fKFormaDePagamento;
    }

    public long getfKTipoDeCobranca() {
        return fKTipoDeCobranca;
    }

    public void setfKTipoDeCobranca(long fKTipoDeCobranca) {
        this.fKTipoDeCobranca = fKTipoDeCobranca;
    }

    public long getfKTransportador() {
        return fKTransportador;
    }

    public void setfKTransportador(long fKTransportador) {
        this.fKTransportador = fKTransportador;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Cliente getCliente() {
        return cliente;
    }

    /**
     * Does not update fKCliente; the key and the object are set separately.
     */
    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    /**
     * Returns the stored list reference, which is null until setPedidoERPItem is called.
     */
    public List<PedidoERPItem> getPedidoERPItem() {
        return pedidoERPItem;
    }

    public void setPedidoERPItem(List<PedidoERPItem> pedidoERPItem) {
        this.pedidoERPItem = pedidoERPItem;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

}
