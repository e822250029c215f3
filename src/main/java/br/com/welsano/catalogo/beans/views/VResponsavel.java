/*
 * Read-only view of a person linked to a customer. It carries the customer's identifiers together
 * with the person's role, name, birth date, football club and notes. The contact list is the one
 * field with a setter, so it is attached separately from the other values.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBaseIntegracao;

import java.util.Date;
import java.util.List;

public class VResponsavel extends ModelBaseIntegracao {

    private String codigoCatalogoCliente;
    private String nomeCliente;
    private String nomeFantasiaCliente;
    private String cpfCnpjCliente;
    private String emailCliente;
    private long fKCliente;
    private String cargo;
    private String nome;
    /**
     * getDataNascimento returns this same Date object, so a caller that mutates it changes the
     * value held here.
     */
    private Date dataNascimento;
    private String clubeFutebol;
    private String observacoes;
    private List<VContatoResponsavel> contatoResponsavelList;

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

    public String getCargo() {
        return cargo;
    }

    public String getNome() {
        return nome;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public String getClubeFutebol() {
        return clubeFutebol;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public List<VContatoResponsavel> getContatoResponsavelList() {
        return contatoResponsavelList;
    }

    /**
     * getContatoResponsavelList returns the list last passed here, not a copy.
     */
    public void setContatoResponsavelList(List<VContatoResponsavel> contatoResponsavelList) {
        this.contatoResponsavelList = contatoResponsavelList;
    }
}
