/*
 * Read-only view of a commercial reference kept for a customer. It carries the customer's code,
 * names, tax id and email, plus the referenced company's name, contact person, phone, city and
 * state. Every field has only a getter, so nothing in this class changes the values once they are
 * set.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBaseIntegracao;

public class VReferenciaComercial extends ModelBaseIntegracao {

    private String codigoCatalogoCliente;
    private String nomeCliente;
    private String nomeFantasiaCliente;
    private String cpfCnpjCliente;
    private String emailCliente;
    /**
     * Held as a primitive long, so an absent key reads as 0 and never as null.
     */
    private long fKCliente;
    private long fKUsuario;
    private String razaoSocial;
    private String nomeContato;
    private String telefone;
    private String cidade;
    private String estado;

    public String getCodigoCatalogoCliente() {
        return codigoCatalogoCliente;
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

    public long getfKCliente() {
        return fKCliente;
    }

    public long getfKUsuario() {
        return fKUsuario;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public String getNomeContato() {
        return nomeContato;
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
}
