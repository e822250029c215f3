/*
 * Read-only bank reference for a customer. It holds the customer's identifying and contact data,
 * the bank's id, name and site, the branch and account numbers with their check digits, and the
 * city and state. It extends ModelBaseIntegracao instead of ModelBase, and every field is reached
 * only through a getter.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBaseIntegracao;

import java.util.Date;

public class VReferenciaBancaria extends ModelBaseIntegracao {

    private String codigoCatalogoCliente;

    private String nomeCliente;
    private String nomeFantasiaCliente;
    private String cpfCnpjCliente;
    private String emailCliente;

    private long fKBanco;
    private String nomeBanco;
    private String siteBanco;
    /**
     * Numeric links to the customer and user, held alongside the customer's catalog code, which
     * codigoCatalogoCliente keeps as text.
     */
    private long fKCliente;
    private long fKUsuario;

    private String codigoBanco;
    /**
     * Branch, account and their check digits are Strings, which keep any leading zeros or
     * non-digit characters that a numeric type would lose.
     */
    private String agencia;
    private String digitoAgencia;
    private String conta;
    private String digitoConta;
    private Date dataAberturaConta;
    private String nomeResponsavel;

    private String cidade;
    private String estado;

    public String getCodigoCatalogoCliente() {
        return this.codigoCatalogoCliente;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public String getNomeFantasiaCliente() {
        return nomeFantasiaCliente;
    }

    public String getCpfCnpjCliente() {
        return cpfCnpjCliente;
    }

    public String getEmailCliente() {
        return emailCliente;
    }

    public long getfKBanco() {
        return fKBanco;
    }

    public String getNomeBanco() {
        return nomeBanco;
    }

    public String getSiteBanco() {
        return siteBanco;
    }

    public long getfKCliente() {
        return fKCliente;
    }

    public long getfKUsuario() {
        return fKUsuario;
    }

    public String getCodigoBanco() {
        return codigoBanco;
    }

    public String getAgencia() {
        return agencia;
    }

    public String getDigitoAgencia() {
        return digitoAgencia;
    }

    public String getConta() {
        return conta;
    }

    public String getDigitoConta() {
        return digitoConta;
    }

    public Date getDataAberturaConta() {
        return dataAberturaConta;
    }

    public String getNomeResponsavel() {
        return nomeResponsavel;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }
}
