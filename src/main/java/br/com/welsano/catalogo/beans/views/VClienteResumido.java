/*
 * Read-only summary of a client record that fills in blank client and seller codes from their
 * catalogue codes, and turns the stored person-type and status keys into enums. Its values can
 * only be read: no method here sets a field. The address, ID-number, contact and sale-permission
 * fields are returned as stored, and isTabelaPreco is derived from the price-table key.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.SituacaoEnum;
import br.com.welsano.catalogo.beans.TipoPessoaEnum;

import java.io.Serializable;
import java.util.Date;

public class VClienteResumido extends ModelBase implements Serializable {

    /**
     * Codes come in pairs (codigo/codigoCatalogo, codigoVendedor/codigoCatalogoVendedor,
     * codigoVendedorPrePosto/codigoCatalogoVendedorPrePosto), and the plain getters use the
     * catalogue code of each pair as the fallback.
     */
    private String codigoCatalogoVendedor,codigoCatalogoVendedorPrePosto,codigoVendedor,codigoVendedorPrePosto,codigoCatalogo,codigo, nome, fantasia, endereco,bairro, cidade, estado, email, telefone, celular, tipoPessoa, cpfCnpj;
    private Date dataNascimento, dataCadastro;
    private boolean ativo,permiteVendaDireta,permiteVendaComDiferimento,revenda;
    private long fKVendedor,fKVendedorPrePosto,fKTabelaPreco;
    private int situacao;

    public long getfKVendedor() {
        return fKVendedor;
    }

    public String getCodigoCatalogoVendedor() {
        return codigoCatalogoVendedor;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public String getCodigoVendedor() {
        // A null or empty codigoVendedor falls back to codigoCatalogoVendedor. For example, ""
        // with catalogue code "V12" returns "V12". If both are blank, the catalogue value
        // (possibly null) is returned.
        return (codigoVendedor == null || codigoVendedor.isEmpty()) ? codigoCatalogoVendedor : codigoVendedor;
    }

    public String getCodigoCatalogoVendedorPrePosto() {
        return codigoCatalogoVendedorPrePosto;
    }

    public String getCodigoVendedorPrePosto() {
        // Same fallback rule as getCodigoVendedor, applied to the pre-posto seller pair.
        return (codigoVendedorPrePosto == null || codigoVendedorPrePosto.isEmpty()) ? codigoCatalogoVendedorPrePosto : codigoVendedorPrePosto;
    }

    public String getCodigo() {
        // Returns codigo unless it is null or empty, in which case codigoCatalogo is returned.
        return (codigo == null || codigo.isEmpty()) ? codigoCatalogo : codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getFantasia() {
        return fantasia;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getBairro() {
        return bairro;
    }

    public String getEnderecoEBairro() {
        // With endereco "Rua A, 10" and bairro "Centro" this yields "Rua A, 10, Bairro: Centro".
        // When bairro is null or empty it yields just the endereco value.
        return (bairro == null || bairro.isEmpty()) ?
                this.endereco : String.format("%s, Bairro: %s", this.endereco, this.bairro);
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getEmail() {
        return email;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public boolean isAtivo(){
        return ativo;
    }

    public int getSituacao() {
        return situacao;
    }

    public TipoPessoaEnum getTipoPessoaEnum() {
        // The stored tipoPessoa string is converted on each call through TipoPessoaEnum.fromKey,
        // so the raw string and the enum always agree.
        return TipoPessoaEnum.fromKey(this.tipoPessoa);
    }

    public SituacaoEnum getSituacaoEnum() {
        // The int situacao is mapped on each call through SituacaoEnum.fromKey.
        return SituacaoEnum.fromKey(this.situacao);
    }

    public long getfKTabelaPreco() {
        return fKTabelaPreco;
    }

    public boolean isTabelaPreco(){
        // A price table counts as assigned only for a positive key, so 0 or any negative key reads
        // as none.
        return (this.fKTabelaPreco > 0);
    }

    public boolean permiteVendaDireta(){
        return permiteVendaDireta;
    }

    public boolean permiteVendaComDiferimento(){
        return permiteVendaComDiferimento;
    }

    public boolean isRevenda(){
        return revenda;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getCelular() {
        return celular;
    }

}
