/*
 * Holds the reduced customer data used for a list row: identity, address, contacts, order totals,
 * status flags, price table, sales permissions, seller ids and class. Its derived getters follow
 * the same rules as VCliente: the local code falls back to the catalog code, the keys are mapped
 * to enums, and a price table counts only for ids above zero. It adds getEnderecoEBairro, which
 * joins address and district into one display line.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;
import br.com.welsano.catalogo.beans.SituacaoEnum;
import br.com.welsano.catalogo.beans.TipoPessoaEnum;

import java.io.Serializable;
import java.util.Date;

public class VClienteList extends ModelBase implements Serializable {
    private String codigoCatalogo;
    private String nome;
    private String fantasia;
    private String tipoPessoa;
    private String cpfCnpj;
    private String endereco;
    private String bairro;
    private String cidade;
    private String estado;
    private String telefone;
    private String celular;
    private Date dataUltimoPedido;
    private int numeroUltimoPedido;
    private int quantidadePedidos;
    private double valorTotalPedidos;
    private double valorTotalFaturado;
    private boolean ativo;
    private double ticketMedio;
    private boolean emVisita;
    private int situacao;
    private boolean pedidoRealizado;
    private Date dataUltimoAtendimento;
    private long fKTabelaPreco;
    private boolean permiteVendaDireta;
    private boolean permiteVendaComDiferimento;
    private boolean revenda;

    /**
     * Seller and pre-seller ids; only the seller id has a getter in this class.
     */
    private long fKVendedor;
    private long fKVendedorPrePosto;

    private String codigoClasse;
    private String descricaoClasse;

    private String codigo;

    public int getNumeroUltimoPedido() {
        return numeroUltimoPedido;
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

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }

    public boolean isPedidoRealizado() {
        return pedidoRealizado;
    }

    public Date getDataUltimoAtendimento() {
        return dataUltimoAtendimento;
    }

    public Date getDataUltimoPedido() {
        return dataUltimoPedido;
    }

    public double getValorTotalPedidos() {
        return valorTotalPedidos;
    }

    public double getValorTotalFaturado() {
        return valorTotalFaturado;
    }

    public double getTicketMedio() {
        return ticketMedio;
    }

    public boolean isAtivo() {
        return ativo;
    }

    /**
     * Returns the raw int key; getSituacaoEnum maps the same value to SituacaoEnum.
     */
    public int getSituacao() {
        return situacao;
    }

    public boolean isEmVisita() {
        return emVisita;
    }

    public int getQuantidadePedidos() {
        return quantidadePedidos;
    }

    public TipoPessoaEnum getTipoPessoaEnum() {
        return TipoPessoaEnum.fromKey(this.tipoPessoa);
    }

    public SituacaoEnum getSituacaoEnum() {
        return SituacaoEnum.fromKey(this.situacao);
    }

    public long getfKTabelaPreco() {
        return fKTabelaPreco;
    }

    /**
     * True only for a price table id above zero, so zero and negative ids read as no table.
     */
    public boolean isTabelaPreco() {
        return fKTabelaPreco > 0;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getBairro() {
        return bairro;
    }

    /**
     * Returns the address alone when the district is null or empty. Otherwise it joins the two, so
     * address "Rua A, 10" with district "Centro" gives "Rua A, 10, Bairro: Centro". In the joined
     * form, String.format writes a null address as "null".
     */
    public String getEnderecoEBairro() {

        if (bairro == null || bairro.isEmpty()) {
            return endereco;
        } else {
            return String.format("%s, Bairro: %s", endereco, bairro);
        }

    }

    public String getTelefone() {
        return telefone;
    }

    public String getCelular() {
        return celular;
    }

    /**
     * Local code when it is non-null and non-empty, and the catalog code otherwise; the fallback
     * may itself be null.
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
     * True only for a non-null, non-empty class code; the description is not checked.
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
