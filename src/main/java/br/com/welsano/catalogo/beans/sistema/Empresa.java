/*
 * Holds the licensed company's record for reading only: the class offers getters and no setters,
 * so its fields are filled from outside these accessors.
 */
package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBase;

/**
 * The company the device is licensed to, with its partner and logos.
 */
public class Empresa extends ModelBase {

    private String nome;
    private byte[] logoEmpresa;
    private long fKParceiro;
    private String parceiro;
    private byte[] logoParceiro;
    private String cnpj;
    private String inscricaoEstadual;
    private String endereco;
    private String cep;
    private int numeroEstabelecimento;
    private String cidade;
    private String estado;
    private long fKEstado;
    private String telefone;
    private String email;
    private String responsavel;

    public String getNome() {
        return nome;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that writes into it changes this
     * object's logo.
     */
    public byte[] getLogoEmpresa() {
        return logoEmpresa;
    }

    public String getCnpj() {
        return cnpj;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getCep() {
        return cep;
    }

    /**
     * Kept as an int, so an unset number reads as 0.
     */
    public int getNumeroEstabelecimento() {
        return numeroEstabelecimento;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getEmail() {
        return email;
    }
}
