/*
 * Describes a seller together with the limits on its saldo flex use: a ceiling value and four
 * flags whose names match the entry kinds of TipoSaldoFlexLancamentoEnum. The flags and the
 * ceiling can be changed through setters, while code, name and active state are only readable.
 * toString gives a label of codigoCatalogo and the name, with the name title-cased by the
 * Formatter utility.
 */
package br.com.welsano.catalogo.beans;

import br.com.welsano.utils.formatters.Formatter;

public class Vendedor extends ModelBase {
    private String codigo;
    private boolean ativo;

    private String codigoCatalogo;
    private String nome;

    /**
     * Ceiling for saldo flex use. It stays 0 until setValorLimiteSaldoFlex is called.
     */
    private double valorLimiteSaldoFlex;

    private boolean permiteUtilizarSaldoFlexEmDescontosDeProdutos;
    private boolean permiteUtilizarSaldoFlexEmPrazosDePagamento;
    private boolean permiteUtilizarSaldoFlexEmDescontosDeFrete;
    private boolean permiteUtilizarSaldoFlexEmBonificaoes;

    private long fKClasseVendedor;

    public Vendedor() {
    }

    /**
     * Builds a minimal seller with only the inherited id, codigoCatalogo and nome set. Every
     * permission flag stays false and the limit stays 0 until the setters are used.
     */
    public Vendedor(Long chave, String codigoCatalogo, String nome) {
        this.id = chave;
        this.codigoCatalogo = codigoCatalogo;
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public String getNome() {
        return nome;
    }

    public double getValorLimiteSaldoFlex() {
        return valorLimiteSaldoFlex;
    }

    /**
     * The four permission queries drop the usual is/get prefix and return the raw flag, which is
     * false unless the matching setter stored true.
     */
    public boolean permiteUtilizarSaldoFlexEmDescontosDeProdutos() {
        return permiteUtilizarSaldoFlexEmDescontosDeProdutos;
    }

    public boolean permiteUtilizarSaldoFlexEmPrazosDePagamento() {
        return permiteUtilizarSaldoFlexEmPrazosDePagamento;
    }

    public boolean permiteUtilizarSaldoFlexEmDescontosDeFrete() {
        return permiteUtilizarSaldoFlexEmDescontosDeFrete;
    }

    public boolean permiteUtilizarSaldoFlexEmBonificaoes() {
        return permiteUtilizarSaldoFlexEmBonificaoes;
    }

    public void setPermiteUtilizarSaldoFlexEmDescontosDeProdutos(boolean permiteUtilizarSaldoFlexEmDescontosDeProdutos) {
        this.permiteUtilizarSaldoFlexEmDescontosDeProdutos = permiteUtilizarSaldoFlexEmDescontosDeProdutos;
    }

    public void setPermiteUtilizarSaldoFlexEmPrazosDePagamento(boolean permiteUtilizarSaldoFlexEmPrazosDePagamento) {
        this.permiteUtilizarSaldoFlexEmPrazosDePagamento = permiteUtilizarSaldoFlexEmPrazosDePagamento;
    }

    public void setPermiteUtilizarSaldoFlexEmDescontosDeFrete(boolean permiteUtilizarSaldoFlexEmDescontosDeFrete) {
        this.permiteUtilizarSaldoFlexEmDescontosDeFrete = permiteUtilizarSaldoFlexEmDescontosDeFrete;
    }

    public void setPermiteUtilizarSaldoFlexEmBonificaoes(boolean permiteUtilizarSaldoFlexEmBonificaoes) {
        this.permiteUtilizarSaldoFlexEmBonificaoes = permiteUtilizarSaldoFlexEmBonificaoes;
    }

    public void setValorLimiteSaldoFlex(double valorLimiteSaldoFlex) {
        this.valorLimiteSaldoFlex = valorLimiteSaldoFlex;
    }

    @Override
    public String toString() {
        // The label is codigoCatalogo, a dash, then nome passed through Formatter in TITLE_CASE
        // mode. A null codigoCatalogo is printed by String.format as the text null.
        return String.format("%s - %s", codigoCatalogo, Formatter.getInstance(nome, Formatter.FormatTypeEnum.TITLE_CASE).format());
    }
}
