package br.com.welsano.catalogo.beans;

import java.util.Date;

public class SaldoFlexDebito extends ModelBase {

    private String codigoCatalogo;
    private String descricao;
    private long fKVendedor;
    /**
     * Link keys default to 0 when not set, so a debit tied only to a visit keeps fKPedido,
     * fKPedidoBonificado and fKOrcamento at 0.
     */
    private long fKPedido;
    private long fKPedidoBonificado;
    private long fKOrcamento;
    private long fKVisita;
    private Date dataDebito;
    private Date dataLancamento;
    private double valorDebito;
    private int tipoLancamento;
    private String hash;
    private boolean enviado;

    public SaldoFlexDebito() {

    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setfKVendedor(long fKVendedor) {
        this.fKVendedor = fKVendedor;
    }

    public void setfKVisita(long fKVisita) {
        this.fKVisita = fKVisita;
    }

    /**
     * Keeps only the enum's int code, not the enum itself; passing null throws
     * NullPointerException. This and setTipoLancamento write the same field, and whichever runs
     * last wins.
     */
    public void setTipoSaldoFlexLancamentoEnum(TipoSaldoFlexLancamentoEnum tipoSaldoFlexLancamentoEnum) {
        this.tipoLancamento = tipoSaldoFlexLancamentoEnum.getValue();
    }

    public void setValorDebito(double valorDebito) {
        this.valorDebito = valorDebito;
    }

    public void setfKPedidoBonificado(long fKPedidoBonificado) {
        this.fKPedidoBonificado = fKPedidoBonificado;
    }

    public String getDescricao() {
        return descricao;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public long getfKPedido() {
        return fKPedido;
    }

    public long getfKPedidoBonificado() {
        return fKPedidoBonificado;
    }

    public void setfKPedido(long fKPedido) {
        this.fKPedido = fKPedido;
    }

    public long getfKOrcamento() {
        return fKOrcamento;
    }

    public void setfKOrcamento(long fKOrcamento) {
        this.fKOrcamento = fKOrcamento;
    }

    public long getfKVisita() {
        return fKVisita;
    }

    public int getTipoLancamento() {
        return tipoLancamento;
    }

    /**
     * Takes the raw code with no range check, unlike the enum-based setter.
     */
    public void setTipoLancamento(int tipoLancamento) {
        this.tipoLancamento = tipoLancamento;
    }

    public double getValorDebito() {
        return valorDebito;
    }

    public void setDataDebito(Date dataDebito) {
        this.dataDebito = dataDebito;
    }

    public void setDataLancamento(Date dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setEnviado(boolean enviado) {
        this.enviado = enviado;
    }

    public String getHash() {
        return hash;
    }
}
