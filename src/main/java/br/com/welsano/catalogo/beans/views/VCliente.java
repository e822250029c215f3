/*
 * Holds a full customer record for display and order entry: identity, contact and address data,
 * seller and pre-seller links, order and billing statistics, the next due instalment, tax and
 * sales permissions, and the customer class. Only setFinalidadeVenda assigns a field; every other
 * field is read as filled in. Several getters derive a value instead of returning a field. Codes
 * fall back from the local code to the catalog code, int and String keys are mapped to enums,
 * isTabelaPreco tests the price table id, and hasTituloEmAtaso compares the next due date with the
 * end of the current day.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.SituacaoEnum;
import br.com.welsano.catalogo.beans.TipoPessoaEnum;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class VCliente extends ModelBase implements Serializable {
    private String codigoCatalogo;
    private String nome;
    private String fantasia;
    private String endereco;
    private String bairro;
    private String cep;
    /**
     * Kept as a String key and mapped to TipoPessoaEnum by getTipoPessoaEnum.
     */
    private String tipoPessoa;
    private String cpfCnpj;
    private String inscricaoEstadual;
    private String telefone;
    private String email;
    private int numeroEstabelecimento;
    private String observacoesGerais;
    private String carteiraIdentidade;
    private String cidade;
    private String estado;
    private String telefone2;
    private String telefone3;
    private String celular;
    private String pontoReferencia;
    private Date dataNascimento;
    private String codigoCatalogoVendedor;
    private String codigoCatalogoVendedorPrePosto;
    private int numeroUltimoPedido;
    private Date dataUltimoPedido;
    private int quantidadePedidos;
    private double valorTotalPedidos;
    private double valorTotalFaturado;
    private String complemento;
    private boolean ativo;
    private String codigoClasse;
    private String descricaoClasse;
    private double ticketMedio;
    private boolean emVisita;
    private int quantidadeAtendimentos;
    private int quantidadeContatos;
    private int quantidadeAnotacoes;
    private int quantidadeProdutosTop;
    private Date dataProximoVencimento;
    private double valorProximoVencimento;
    /**
     * Int key mapped to SituacaoEnum by getSituacaoEnum; this class has no getter for the raw
     * value.
     */
    private int situacao;
    private boolean pedidoRealizado;
    private Date dataUltimoAtendimento;
    private int quantidadeReferenciasBancarias;
    private int quantidadeReferenciasComerciais;
    private int quantidadeParcelasEmAberto;
    private Date dataCadastro;
    /**
     * Int key written by setFinalidadeVenda from the enum's value and read back through
     * FinalidadeVendaEnum.fromKey, so the two calls round-trip through this int.
     */
    private int finalidadeDaVenda;

    private long fKVendedor;
    private long fKVendedorPrePosto;
    private String codigoVendedor;
    private String codigoVendedorPrePosto;
    private String nomeVendedor;
    private String nomeVendedorPrePosto;

    private long fKTabelaPreco;
    private int quantidadeDeProdutosNaTabelaPreco;

    private boolean permiteVendaDireta;
    private boolean permiteVendaComDiferimento;
    private boolean revenda;

    private String codigo;

    public long getfKTabelaPreco() {
        return fKTabelaPreco;
    }

    /**
     * A price table counts as set only for ids above zero. Zero, the default of an unassigned
     * long, returns false, and so does any negative id.
     */
    public boolean isTabelaPreco() {
        return fKTabelaPreco > 0;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public String getCodigoCatalogo() {
        return codigoCatalogo;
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

    public String getCep() {
        return cep;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getEmail() {
        return email;
    }

    public int getNumeroEstabelecimento() {
        return numeroEstabelecimento;
    }

    public String getObservacoesGerais() {
        return observacoesGerais;
    }

    public String getCarteiraIdentidade() {
        return carteiraIdentidade;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }

    public String getTelefone2() {
        return telefone2;
    }

    public String getTelefone3() {
        return telefone3;
    }

    public String getCelular() {
        return celular;
    }

    public String getPontoReferencia() {
        return pontoReferencia;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public String getCodigoCatalogoVendedor() {
        return codigoCatalogoVendedor;
    }

    public int getNumeroUltimoPedido() {
        return numeroUltimoPedido;
    }

    public Date getDataUltimoPedido() {
        return dataUltimoPedido;
    }

    public int getQuantidadePedidos() {
        return quantidadePedidos;
    }

    public double getValorTotalPedidos() {
        return valorTotalPedidos;
    }

    public double getValorTotalFaturado() {
        return valorTotalFaturado;
    }

    public String getComplemento() {
        return complemento;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public double getTicketMedio() {
        return ticketMedio;
    }

    public boolean isEmVisita() {
        return emVisita;
    }

    /**
     * Returns the same field as getQuantidadeAtendimentos below, so both names always give
     * identical values.
     */
    public int getquantidadeAtendimentos() {
        return quantidadeAtendimentos;
    }

    public Date getDataProximoVencimento() {
        return dataProximoVencimento;
    }

    /**
     * A null next due date means no overdue instalment, so the method returns false before
     * building any date.
     */
    public boolean hasTituloEmAtaso() {
        if (getDataProximoVencimento() == null) {
            return false;
        }

        // The limit is today at 23:59:59 in the default time zone, with milliseconds left as they
        // were at the call. Any due date before that limit counts as overdue. So a due date of
        // today at 00:00 returns true, while tomorrow at 00:00 returns false.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23); //anything 0 - 23
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        Date today = c.getTime();
        return getDataProximoVencimento().before(today);
    }

    public double getValorProximoVencimento() {
        return valorProximoVencimento;
    }

    public TipoPessoaEnum getTipoPessoaEnum() {
        return TipoPessoaEnum.fromKey(this.tipoPessoa);
    }

    public SituacaoEnum getSituacaoEnum() {
        return SituacaoEnum.fromKey(this.situacao);
    }

    public boolean isPedidoRealizado() {
        return pedidoRealizado;
    }

    public Date getDataUltimoAtendimento() {
        return dataUltimoAtendimento;
    }

    public int getQuantidadeAtendimentos() {
        return quantidadeAtendimentos;
    }

    public int getQuantidadeReferenciasBancarias() {
        return quantidadeReferenciasBancarias;
    }

    public int getQuantidadeReferenciasComerciais() {
        return quantidadeReferenciasComerciais;
    }

    public int getQuantidadeContatos() {
        return quantidadeContatos;
    }

    public int getQuantidadeAnotacoes() {
        return quantidadeAnotacoes;
    }

    public int getQuantidadeParcelasEmAberto() {
        return quantidadeParcelasEmAberto;
    }

    public int getQuantidadeProdutosTop() {
        return quantidadeProdutosTop;
    }

    /**
     * Maps the stored int key on each call; what fromKey returns for an unknown key is decided by
     * FinalidadeVendaEnum.
     */
    public FinalidadeVendaEnum getFinalidadeVenda() {
        return FinalidadeVendaEnum.fromKey(finalidadeDaVenda);
    }

    public int getQuantidadeDeProdutosNaTabelaPreco() {
        return quantidadeDeProdutosNaTabelaPreco;
    }

    /**
     * Stores the enum's int value rather than the enum itself. Passing null throws a
     * NullPointerException at fve.getValue().
     */
    public void setFinalidadeVenda(FinalidadeVendaEnum fve) {

        finalidadeDaVenda = fve.getValue();

    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public long getfKVendedorPrePosto() {
        return fKVendedorPrePosto;
    }

    public String getCodigoCatalogoVendedorPrePosto() {
        return codigoCatalogoVendedorPrePosto;
    }

    public String getNomeVendedorPrePosto() {
        return nomeVendedorPrePosto;
    }

    /**
     * Returns the local seller code when it is non-null and non-empty, and otherwise the catalog
     * seller code, which may itself be null. With codigoVendedor null and codigoCatalogoVendedor
     * "V3" it returns "V3".
     */
    public String getCodigoVendedor() {

        if (codigoVendedor != null && !codigoVendedor.isEmpty()) {
            return codigoVendedor;
        } else {
            return codigoCatalogoVendedor;
        }

    }

    /**
     * Same fallback as getCodigoVendedor, applied to the pre-seller codes.
     */
    public String getCodigoVendedorPrePosto() {

        if (codigoVendedorPrePosto != null && !codigoVendedorPrePosto.isEmpty()) {
            return codigoVendedorPrePosto;
        } else {
            return codigoCatalogoVendedorPrePosto;
        }

    }

    /**
     * Same fallback for the customer's own code, ending at codigoCatalogo.
     */
    public String getCodigo() {

        if (codigo != null && !codigo.isEmpty()) {
            return codigo;
        } else {
            return codigoCatalogo;
        }

    }

    public boolean permiteVendaDireta() {
        return permiteVendaDireta;
    }

    public boolean permiteVendaComDiferimento() {
        return permiteVendaComDiferimento;
    }

    public boolean isRevenda() {
        return revenda;
    }

    /**
     * True only when the class code is non-null and non-empty. The description is not checked, so
     * getDescricaoClasse can still return null while this is true.
     */
    public boolean hasClasse() {
        return codigoClasse != null && !codigoClasse.isEmpty();
    }

    public String getCodigoClasse() {
        return codigoClasse;
    }

    public String getDescricaoClasse() {
        return descricaoClasse;
    }
}
