/*
 * Holds a second order shape in memory with emission and launch dates, client and seller links,
 * notes, a sent flag, a hash, a list of PedidoBonificadoItem and a long fKPedido link. Client and
 * seller each appear as a long fK field, a String codigoCatalogo field and a loaded object. Its
 * accessors only read and write single fields, and unlike Pedido it computes no total.
 */
package br.com.welsano.catalogo.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializing an instance also serializes its non-null itens, clienteO and vendedorO.
 */
public class PedidoBonificado extends ModelBase implements Serializable {

    private Date dataEmissao;
    private long fKVendedor;
    private long fKCliente;
    private String codigoCatalogoCliente;
    private String codigoCatalogoVendedor;
    private boolean enviado;
    private String observacoes;
    /**
     * Holds the value passed to setfKPedido, or 0 before that call; the class neither looks it up
     * nor validates it.
     */
    private long fKPedido;
    private Date dataLancamento;
    private List<PedidoBonificadoItem> itens;
    private Cliente clienteO;
    private Vendedor vendedorO;
    private String hash;

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public long getfKCliente() {
        return fKCliente;
    }

    public void setfKCliente(long fKCliente) {
        this.fKCliente = fKCliente;
    }

    public String getCodigoCatalogoCliente() {
        return codigoCatalogoCliente;
    }

    public void setCodigoCatalogoCliente(String codigoCatalogoCliente) {
        this.codigoCatalogoCliente = codigoCatalogoCliente;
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

    public void setCodigoCatalogoVendedor(String codigoCatalogoVendedor) {
        this.codigoCatalogoVendedor = codigoCatalogoVendedor;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public long getfKPedido() {
        return fKPedido;
    }

    public void setfKPedido(long fKPedido) {
        this.fKPedido = fKPedido;
    }

    public Date getDataLancamento() {
        return dataLancamento;
    }

    public void setDataLancamento(Date dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public boolean isEnviado() {
        return enviado;
    }

    public void setEnviado(boolean enviado) {
        this.enviado = enviado;
    }

    /**
     * Returns the stored list itself, with no copy made; it is null until setItens is called.
     */
    public List<PedidoBonificadoItem> getItens() {
        return itens;
    }

    public void setItens(List<PedidoBonificadoItem> itens) {
        this.itens = itens;
    }

    /**
     * Stores the object without updating fKCliente or codigoCatalogoCliente.
     */
    public void setClienteO(Cliente clienteO) {
        this.clienteO = clienteO;
    }

    /**
     * Stores the object without updating fKVendedor or codigoCatalogoVendedor.
     */
    public void setVendedorO(Vendedor vendedorO) {
        this.vendedorO = vendedorO;
    }

}
