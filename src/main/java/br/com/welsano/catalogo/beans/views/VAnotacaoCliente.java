/*
 * Holds one row that joins a customer note (launch date, observations, sync flag) with the
 * customer's registration and address data and the seller's identity. Every field is private and
 * none has a setter, so the getters are the only way this class gives to read its values. The
 * customer code and seller code getters compute their result: each falls back to a catalog code
 * when the primary code is missing.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBaseIntegracao;

import java.util.Date;

public class VAnotacaoCliente extends ModelBaseIntegracao {

    private String bairro;
    private String cep;
    private String cidade;
    private String codigoCatalogoCliente;
    private String codigoCatalogoVendedor;
    private String codigoCliente;
    private String codigoVendedor;
    private String cpfCnpj;
    private Date dataLancamento;
    private String email;
    private String endereco;
    private String estado;
    /**
     * Stored as a primitive long, so an unset key reads as 0 rather than null; the same holds for
     * fkCliente and fkVendedor.
     */
    private long fKUsuario;
    private String fantasia;
    private long fkCliente;
    private long fkVendedor;
    private String inscricaoEstadual;
    private String nome;
    private String nomeVendedor;
    private int numeroEstabelecimento;
    private String observacoes;
    private boolean sincronizado;
    private String telefone;
    private String tipoPessoa;

    public VAnotacaoCliente() {
    }

    public Date getDataLancamento() {
        return this.dataLancamento;
    }

    public String getObservacoes() {
        return this.observacoes;
    }

    public long getFkCliente() {
        return this.fkCliente;
    }

    public String getCodigoCatalogoCliente() {
        return this.codigoCatalogoCliente;
    }

    /**
     * Returns codigoCliente unless it is null or empty, and then returns codigoCatalogoCliente
     * instead; for example codigoCliente "" with codigoCatalogoCliente "C10" gives "C10". A blank
     * string such as " " is not empty, so it is returned as is, and the result is null when both
     * codes are null.
     */
    public String getCodigoCliente() {
        return !(this.codigoCliente == null) && !this.codigoCliente.isEmpty() ? this.codigoCliente : this.codigoCatalogoCliente;
    }

    public String getNome() {
        return this.nome;
    }

    public String getFantasia() {
        return this.fantasia;
    }

    public String getEndereco() {
        return this.endereco;
    }

    public String getBairro() {
        return this.bairro;
    }

    public String getCep() {
        return this.cep;
    }

    public String getTipoPessoa() {
        return this.tipoPessoa;
    }

    public String getCpfCnpj() {
        return this.cpfCnpj;
    }

    public String getInscricaoEstadual() {
        return this.inscricaoEstadual;
    }

    public String getTelefone() {
        return this.telefone;
    }

    public String getEmail() {
        return this.email;
    }

    public int getNumeroEstabelecimento() {
        return this.numeroEstabelecimento;
    }

    public String getCidade() {
        return this.cidade;
    }

    public String getEstado() {
        return this.estado;
    }

    public long getFkVendedor() {
        return this.fkVendedor;
    }

    public String getCodigoCatalogoVendedor() {
        return this.codigoCatalogoVendedor;
    }

    /**
     * Same fallback as getCodigoCliente: a null or empty codigoVendedor is replaced by
     * codigoCatalogoVendedor.
     */
    public String getCodigoVendedor() {
        return !(this.codigoVendedor == null) && !this.codigoVendedor.isEmpty() ? this.codigoVendedor : this.codigoCatalogoVendedor;
    }

    public String getNomeVendedor() {
        return this.nomeVendedor;
    }

    public long getfKUsuario() {
        return this.fKUsuario;
    }

    public boolean isSincronizado() {
        return this.sincronizado;
    }
}
