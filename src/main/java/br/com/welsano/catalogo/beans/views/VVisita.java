/*
 * Holds one visit record as flat fields: client and address, seller, visit reason, status, payment
 * form, billing type, resale client and event. Most of these are stored as a numeric fK id plus a
 * catalog code or description. The class has only getters, so nothing changes the values through
 * it. A few getters derive their result instead of returning a field: int keys become enums
 * through fromKey, the person type comes from the cpfCnpj length, and the finished state comes
 * from the end date. The client and seller codes fall back to catalog codes when empty.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBaseIntegracao;
import br.com.welsano.catalogo.beans.TipoMotivoEnum;
import br.com.welsano.catalogo.beans.TipoPessoaEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;

import java.util.Date;

public class VVisita extends ModelBaseIntegracao {
    /**
     * Each payment, billing, client, seller, reason, status, event and resale reference is kept as
     * a long fK id, and most also as a codigoCatalogo string. The getters return both unchanged.
     */
    private String codigoCatalogoFormaDePagamento;
    private long fKFormaDePagamento;
    private String codigoCatalogoTipoDeCobranca;
    private long fKTipoDeCobranca;
    private Date dataInicioAtendimento;
    private Date dataFimAtendimento;
    private long fKCliente;
    private String codigoCatalogoCliente;
    private String nomeCliente;
    private String fantasiaCliente;
    private String complemento;
    private String endereco;
    private String cep;
    private String cidade;
    private String estado;
    private String cpfCnpj;
    private String email;
    private long fKVendedor;
    private String codigoCatalogoVendedor;
    private String nomeVendedor;
    private long fKMotivo;
    private String descricaoMotivo;
    private String observacoesMotivo;
    /**
     * Stored as an int key; getTipoMotivoEnum converts it, while getTipoMotivo returns the raw
     * number.
     */
    private int tipoMotivo;
    private long fKUsuario;
    private String contato;
    private String bairro;
    private int numeroEstabelecimento;
    private String telefone;
    private boolean novoCliente;
    private long fKPedido;
    private int tempoEmAtendimento;
    private long fKStatus;
    private String descricaoStatus;
    private String observacoes;
    /**
     * Read through valido(), not through a get- or is-prefixed getter.
     */
    private boolean valido;
    private String codigoCatalogoClienteRevenda;
    private long fKClienteRevenda;
    /**
     * May be null or empty, in which case getCodigoCliente returns codigoCatalogoCliente.
     * codigoVendedor on the next line falls back to codigoCatalogoVendedor in the same way.
     */
    private String codigoCliente;
    private String codigoVendedor;
    private String codigoEvento;
    private long fKEvento;
    private String codigoCatalogoEvento;
    /**
     * This field and finalidadeDaVenda below have no plain getter; they are read only as enums
     * through getTipoValorRevendaEnum and getFinalidadeVendaEnum.
     */
    private int tipoValorRevenda;
    private String descricaoEvento;

    private int finalidadeDaVenda;

    private boolean operacaoEfetuadaComDiferimento;

    public VVisita() {
    }

    public String getObservacoes() {
        return observacoes;
    }

    public Date getDataInicioAtendimento() {
        return dataInicioAtendimento;
    }

    public Date getDataFimAtendimento() {
        return dataFimAtendimento;
    }

    public long getfKCliente() {
        return fKCliente;
    }

    public String getCodigoCatalogoCliente() {
        return codigoCatalogoCliente;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public String getFantasiaCliente() {
        return fantasiaCliente;
    }

    public String getCep() {
        return cep;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public String getEmail() {
        return email;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public String getCodigoCatalogoVendedor() {
        return codigoCatalogoVendedor;
    }

    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public long getfKMotivo() {
        return fKMotivo;
    }

    public String getDescricaoMotivo() {
        return descricaoMotivo;
    }

    public String getObservacoesMotivo() {
        return observacoesMotivo;
    }

    public int getTipoMotivo() {
        return tipoMotivo;
    }

    public String getContato() {
        return contato;
    }

    public long getfKUsuario() {
        return fKUsuario;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getBairro() {
        return bairro;
    }

    public String getComplemento() {
        return complemento;
    }

    public int getNumeroEstabelecimento() {
        return numeroEstabelecimento;
    }

    public boolean isNovoCliente() {
        return novoCliente;
    }

    public String getTelefone() {
        return telefone;
    }

    public long getfKPedido() {
        return fKPedido;
    }

    /**
     * A null cpfCnpj gives Nao_Definida, and exactly 11 characters gives Fisica. Any other length
     * gives Juridica, including an empty string or a 14-character value. Only the length is
     * checked, not the characters.
     */
    public TipoPessoaEnum getTipoPessoaEnum() {
        if (cpfCnpj == null)
            return TipoPessoaEnum.Nao_Definida;

        if (cpfCnpj.length() == 11)
            return TipoPessoaEnum.Fisica;

        return TipoPessoaEnum.Juridica;
    }

    public String getCodigoCatalogoFormaDePagamento() {
        return codigoCatalogoFormaDePagamento;
    }

    public long getfKFormaDePagamento() {
        return fKFormaDePagamento;
    }

    public int getTempoEmAtendimento() {
        return tempoEmAtendimento;
    }

    /**
     * Finished means only that dataFimAtendimento is set; dataInicioAtendimento is not checked.
     */
    public boolean isAtendimentoFinalizado() {
        return dataFimAtendimento != null;
    }

    public TipoMotivoEnum getTipoMotivoEnum() {
        return TipoMotivoEnum.fromKey(tipoMotivo);
    }

    public FinalidadeVendaEnum getFinalidadeVendaEnum() {
        return FinalidadeVendaEnum.fromKey(finalidadeDaVenda);
    }

    public long getfKStatus() {
        return fKStatus;
    }

    public String getDescricaoStatus() {
        return descricaoStatus;
    }

    public boolean valido() {
        return valido;
    }

    public String getCodigoCatalogoTipoDeCobranca() {
        return codigoCatalogoTipoDeCobranca;
    }

    public long getfKTipoDeCobranca() {
        return fKTipoDeCobranca;
    }

    /**
     * A non-empty codigoCliente wins; otherwise the catalog code is returned. For example, an
     * empty codigoCliente and a codigoCatalogoCliente of C10 give C10. If both are null, the
     * result is null.
     */
    public String getCodigoCliente() {
        if (codigoCliente != null && !codigoCliente.isEmpty())
            return codigoCliente;
        return codigoCatalogoCliente;
    }

    /**
     * Same fallback as getCodigoCliente, returning codigoCatalogoVendedor when codigoVendedor is
     * null or empty.
     */
    public String getCodigoVendedor() {
        if (codigoVendedor != null && !codigoVendedor.isEmpty())
            return codigoVendedor;
        return codigoCatalogoVendedor;
    }

    public String getCodigoCatalogoEvento() {
        return codigoCatalogoEvento;
    }

    public long getfKEvento() {
        return fKEvento;
    }

    /**
     * Unlike the client and seller codes, this returns codigoEvento as is, with no fallback to
     * codigoCatalogoEvento.
     */
    public String getCodigoEvento() {
        return codigoEvento;
    }

    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public String getCodigoCatalogoClienteRevenda() {
        return codigoCatalogoClienteRevenda;
    }

    public long getfKClienteRevenda() {
        return fKClienteRevenda;
    }

    public TipoValorRevendaEnum getTipoValorRevendaEnum() {
        return TipoValorRevendaEnum.fromKey(tipoValorRevenda);
    }

    public boolean operacaoEfetuadaComDiferimento() {
        return operacaoEfetuadaComDiferimento;
    }
}
