/*
 * Holds one client as plain fields, many with a getter or setter that only reads or stores the
 * value. Two values are kept as integer codes and become enums only at their accessors: situacao
 * is read back as a SituacaoEnum, and finalidadeDaVenda is written from a FinalidadeVendaEnum.
 * Every other field keeps the Java default until it is set, meaning null for text and dates, 0 for
 * ids and numbers and false for flags; ativo is the only exception.
 */
package br.com.welsano.catalogo.beans;

import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;

import java.util.Date;

/**
 * Client record of the clientes table. Clients made on the device get a negative id and a hash
 * until the server sends them back under their own id.
 */
public class Cliente extends ModelBaseIntegracao {

    private String codigoCatalogo;
    private String codigo;
    private String nome;
    private String fantasia;
    private String tipoPessoa;
    private String cpfCnpj;
    private String inscricaoEstadual;
    private String carteiraIdentidade;
    private String endereco;
    private int numeroEstabelecimento;
    private String complemento;
    private String bairro;
    private String cep;
    private String cidade;
    private String estado;
    private String pontoReferencia;
    private String telefone;
    private String telefone2;
    private String telefone3;
    private String celular;
    private String email;
    private Date dataCadastro;
    private Date dataNascimento;
    private String observacoesGerais;
    /**
     * Ids of related records, held as long; each stays 0 until it is set.
     */
    private long fKVendedor;
    private long fKVendedorPrePosto;
    private long fKClasseCliente;
    /**
     * A client made on the device starts active, as the column's default has it.
     */
    private boolean ativo = true;
    /**
     * Raw integer key of the client's situation; this class never assigns it, so it stays 0 unless
     * it is filled from outside the setters, and getSituacaoEnum converts it on every call.
     */
    private int situacao;
    /**
     * Stored as the integer that FinalidadeVendaEnum.getValue returns, not as the enum itself.
     */
    private int finalidadeDaVenda;
    /**
     * These three flags start false, unlike ativo.
     */
    private boolean revenda;
    private boolean permiteVendaDireta;
    private boolean permiteVendaComDiferimento;

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public void setCodigoCatalogo(String codigoCatalogo) {
        this.codigoCatalogo = codigoCatalogo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getFantasia() {
        return fantasia;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public void setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public void setCarteiraIdentidade(String carteiraIdentidade) {
        this.carteiraIdentidade = carteiraIdentidade;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public void setNumeroEstabelecimento(int numeroEstabelecimento) {
        this.numeroEstabelecimento = numeroEstabelecimento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setPontoReferencia(String pontoReferencia) {
        this.pontoReferencia = pontoReferencia;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public void setObservacoesGerais(String observacoesGerais) {
        this.observacoesGerais = observacoesGerais;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public void setfKVendedor(long fKVendedor) {
        this.fKVendedor = fKVendedor;
    }

    public void setfKClasseCliente(long fKClasseCliente) {
        this.fKClasseCliente = fKClasseCliente;
    }

    /**
     * Builds the enum from the stored key on each call through SituacaoEnum.fromKey, so the result
     * always follows the current situacao value.
     */
    public SituacaoEnum getSituacaoEnum() {
        return SituacaoEnum.fromKey(this.situacao);
    }

    /**
     * Keeps only getValue() of the given enum; a null argument throws NullPointerException before
     * anything is stored.
     */
    public void setFinalidadeDaVenda(FinalidadeVendaEnum finalidadeVendaEnum) {
        this.finalidadeDaVenda = finalidadeVendaEnum.getValue();
    }
}
