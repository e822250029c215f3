/*
 * Read-only view of a reseller client with the same code-fallback and enum-conversion logic as the
 * summarised client view. It carries fewer fields: no neighbourhood, phone, mobile or
 * deferred-sale flag. Every value is exposed through getters only, and the seller, pre-posto and
 * client codes prefer the direct code over the catalogue code.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.SituacaoEnum;
import br.com.welsano.catalogo.beans.TipoPessoaEnum;

import java.io.Serializable;
import java.util.Date;

public class VClienteRevenda extends ModelBase implements Serializable {

    /**
     * The direct codes (codigo, codigoVendedor, codigoVendedorPrePosto) are paired with catalogue
     * codes that serve as fallbacks when the direct ones are blank.
     */
    private String codigoCatalogoVendedor,codigoCatalogoVendedorPrePosto,codigoVendedor,codigoVendedorPrePosto,codigoCatalogo,codigo, nome, fantasia, endereco, cidade, estado, email, tipoPessoa, cpfCnpj;
    private Date dataNascimento, dataCadastro;
    private boolean ativo,permiteVendaDireta,revenda;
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
        // A null or empty codigoVendedor is replaced by codigoCatalogoVendedor. For example, null
        // with "V7" returns "V7".
        return (codigoVendedor == null || codigoVendedor.isEmpty()) ? codigoCatalogoVendedor : codigoVendedor;
    }

    public String getCodigoCatalogoVendedorPrePosto() {
        return codigoCatalogoVendedorPrePosto;
    }

    public String getCodigoVendedorPrePosto() {
        // Same blank-to-catalogue fallback as getCodigoVendedor, for the pre-posto seller.
        return (codigoVendedorPrePosto == null || codigoVendedorPrePosto.isEmpty()) ? codigoCatalogoVendedorPrePosto : codigoVendedorPrePosto;
    }

    public String getCodigo() {
        // Returns codigoCatalogo whenever codigo is null or empty.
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
        // Converts the raw tipoPessoa key on every call, so no cached enum can drift from the
        // string.
        return TipoPessoaEnum.fromKey(this.tipoPessoa);
    }

    public SituacaoEnum getSituacaoEnum() {
        // The int situacao is mapped through SituacaoEnum.fromKey on each call.
        return SituacaoEnum.fromKey(this.situacao);
    }

    public long getfKTabelaPreco() {
        return fKTabelaPreco;
    }

    public boolean isTabelaPreco(){
        // Only a positive fKTabelaPreco marks a linked price table, and zero means none.
        return (this.fKTabelaPreco > 0);
    }

    public boolean permiteVendaDireta(){
        return permiteVendaDireta;
    }

    public boolean isRevenda(){
        return revenda;
    }

}
