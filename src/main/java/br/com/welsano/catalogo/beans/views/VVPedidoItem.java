/*
 * Flattens one order item into a single row of fields, together with its order, customer, product,
 * group, subgroup, billing type, payment method and seller. Every member is a private field with a
 * plain getter and no setter, so nothing here computes or checks a value. Each figure, such as the
 * net total or a tax amount, is read back as stored. A field keeps its Java default (0, 0.0, false
 * or null) when code outside this class does not fill it. Callers that need the money fields to
 * agree must check that themselves, since no method ties them together.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class VVPedidoItem extends ModelBase
{
    // Pedido
    private long fKPedido;
    private Date dataEmissao;
    private boolean enviado;
    private String hash;
    private boolean concluido;
    private Date dataPrevisaoFaturamento;
    private String obsevacoesDoPedido;
    private Date dataLancamento;
    // Cliente
    private long fKCliente;
    private String codigoCatalogoCliente;
    private String codigoCliente;
    private String nome;
    private String fantasia;
    private String endereco;
    private String bairro;
    private String cep;
    private String cidade;
    private String estado;
    private String tipoPessoa;
    private String cpfCnpj;
    private String inscricaoEstadual;
    private String telefone;
    private String email;
    private int numeroEstabelecimento;
    // Tabela do Item do Pedido
    private int sequenciaItem;
    /**
     * Quantities are doubles, so fractional amounts are allowed. quantidadeItens,
     * quantidadeDaEmbalagem and quantidadeDeEmbalagens are stored separately, and no method here
     * checks that the first equals the product of the other two.
     */
    private double quantidadeItens;
    private double quantidadeDaEmbalagem;
    private double quantidadeDeEmbalagens;
    /**
     * Gross and net unit and total values, and the discount fields, are each stored as given. For
     * example, a gross total of 100.0 with a discount total of 10.0 is not turned into a net total
     * of 90.0 by anything in this class.
     */
    private double valorUnitarioBruto;
    private double valorTotalBruto;
    private double valorUnitarioLiquido;
    private double valorTotalLiquido;
    private double valorDescontoUnitario;
    private double valorDescontoTotal;
    private double percentualDesconto;
    /**
     * The tax fields come in triples of base, percentage and amount, one triple for IPI and one
     * for ST. All are doubles read straight back with no rounding or recomputation, so a value
     * such as 0.1 may not be exact in binary.
     */
    private double baseCalculoIpi;
    private double percentualIpi;
    private double valorIpi;
    private double baseCalculoSt;
    private double percentualSt;
    private double valorSt;
    private String observacoesDoItem;
    // Produto
    private long fKProduto;
    private String codigoCatalogoProduto;
    private String codigoProduto;
    private String ean;
    private String descricaoProduto;
    private String referenciaProduto;
    private String unidadeMedida;
    private int quantidadeUnidadeMedida;
    /**
     * precoVendaAtual is a separate field from valorUnitarioBruto, and the two are never compared
     * here. A caller can read both side by side.
     */
    private double precoVendaAtual;
    // Grupo
    private long fKGrupo;
    private String codigoCatalogoGrupo;
    private String codigoGrupo;
    private String descricaoGrupo;
    // SubGrupo
    private long fKSubGrupo;
    private String codigoCatalogoSubGrupo;
    private String codigoSubGrupo;
    private String descricaoSubGrupo;
    // Tipo de cobrança
    private long fKTipoDeCobranca;
    private String codigoCatalogoTipoDeCobranca;
    private String codigoTipoDeCobranca;
    private String descricaoTipoDeCobranca;
    // Forma de Pagamento
    private long fKFormaDePagamento;
    private String codigoCatalogoFormaDePagamento;
    private String codigoFormaDePagamento;
    private String descricaoFormaDePagamento;
    // Vendedor
    private long fKVendedor;
    private String codigoCatalogoVendedor;
    private String codigoVendedor;
    private String nomeVendedor;
    // Campos diversos
    private String unidadeMedidaEmbalagem;
    private double valorTotalConsumidor;

    public long getfKPedido()
    {
        return fKPedido;
    }

    /**
     * Returns the Date object held in the field, not a copy. Changes made through the returned
     * object, for example with setTime, therefore show up in this row.
     */
    public Date getDataEmissao()
    {
        return dataEmissao;
    }

    /**
     * enviado and concluido are independent booleans that both default to false. Nothing here
     * stops concluido being true while enviado is false.
     */
    public boolean isEnviado()
    {
        return enviado;
    }

    /**
     * Returns hash as stored. This class neither computes nor checks it.
     */
    public String getHash()
    {
        return hash;
    }

    public boolean isConcluido()
    {
        return concluido;
    }

    public Date getDataPrevisaoFaturamento()
    {
        return dataPrevisaoFaturamento;
    }

    public String getObsevacoesDoPedido()
    {
        return obsevacoesDoPedido;
    }

    public long getfKCliente()
    {
        return fKCliente;
    }

    public String getCodigoCatalogoCliente()
    {
        return codigoCatalogoCliente;
    }

    public String getCodigoCliente()
    {
        return codigoCliente;
    }

    public String getNome()
    {
        return nome;
    }

    public String getFantasia()
    {
        return fantasia;
    }

    public String getEndereco()
    {
        return endereco;
    }

    public String getBairro()
    {
        return bairro;
    }

    public String getCep()
    {
        return cep;
    }

    public String getTipoPessoa()
    {
        return tipoPessoa;
    }

    public String getCpfCnpj()
    {
        return cpfCnpj;
    }

    public String getInscricaoEstadual()
    {
        return inscricaoEstadual;
    }

    public String getTelefone()
    {
        return telefone;
    }

    public String getEmail()
    {
        return email;
    }

    public int getNumeroEstabelecimento()
    {
        return numeroEstabelecimento;
    }

    public String getCidade()
    {
        return cidade;
    }

    public String getEstado()
    {
        return estado;
    }

    public int getSequenciaItem()
    {
        return sequenciaItem;
    }

    public double getQuantidadeItens()
    {
        return quantidadeItens;
    }

    public double getQuantidadeDaEmbalagem()
    {
        return quantidadeDaEmbalagem;
    }

    public double getQuantidadeDeEmbalagens()
    {
        return quantidadeDeEmbalagens;
    }

    public double getValorUnitarioBruto()
    {
        return valorUnitarioBruto;
    }

    public double getValorTotalBruto()
    {
        return valorTotalBruto;
    }

    public double getValorUnitarioLiquido()
    {
        return valorUnitarioLiquido;
    }

    public double getValorTotalLiquido()
    {
        return valorTotalLiquido;
    }

    public double getValorDescontoUnitario()
    {
        return valorDescontoUnitario;
    }

    public double getValorDescontoTotal()
    {
        return valorDescontoTotal;
    }

    public double getPercentualDesconto()
    {
        return percentualDesconto;
    }

    public double getBaseCalculoIpi()
    {
        return baseCalculoIpi;
    }

    public double getPercentualIpi()
    {
        return percentualIpi;
    }

    public double getValorIpi()
    {
        return valorIpi;
    }

    public double getBaseCalculoSt()
    {
        return baseCalculoSt;
    }

    public double getPercentualSt()
    {
        return percentualSt;
    }

    public double getValorSt()
    {
        return valorSt;
    }

    public String getObservacoesDoItem()
    {
        return observacoesDoItem;
    }

    public long getfKProduto()
    {
        return fKProduto;
    }

    public String getCodigoCatalogoProduto()
    {
        return codigoCatalogoProduto;
    }

    public String getCodigoProduto()
    {
        return codigoProduto;
    }

    public String getEan()
    {
        return ean;
    }

    public String getDescricaoProduto()
    {
        return descricaoProduto;
    }

    public String getReferenciaProduto()
    {
        return referenciaProduto;
    }

    public String getUnidadeMedida()
    {
        return unidadeMedida;
    }

    public int getQuantidadeUnidadeMedida()
    {
        return quantidadeUnidadeMedida;
    }

    public double getPrecoVendaAtual()
    {
        return precoVendaAtual;
    }

    public long getfKGrupo()
    {
        return fKGrupo;
    }

    public String getCodigoCatalogoGrupo()
    {
        return codigoCatalogoGrupo;
    }

    public String getCodigoGrupo()
    {
        return codigoGrupo;
    }

    public String getDescricaoGrupo()
    {
        return descricaoGrupo;
    }

    public long getfKSubGrupo()
    {
        return fKSubGrupo;
    }

    public String getCodigoCatalogoSubGrupo()
    {
        return codigoCatalogoSubGrupo;
    }

    public String getCodigoSubGrupo()
    {
        return codigoSubGrupo;
    }

    public String getDescricaoSubGrupo()
    {
        return descricaoSubGrupo;
    }

    public long getfKTipoDeCobranca()
    {
        return fKTipoDeCobranca;
    }

    public String getCodigoCatalogoTipoDeCobranca()
    {
        return codigoCatalogoTipoDeCobranca;
    }

    public String getDescricaoTipoDeCobranca()
    {
        return descricaoTipoDeCobranca;
    }

    public String getCodigoTipoDeCobranca()
    {
        return codigoTipoDeCobranca;
    }

    public long getfKFormaDePagamento()
    {
        return fKFormaDePagamento;
    }

    public String getCodigoCatalogoFormaDePagamento()
    {
        return codigoCatalogoFormaDePagamento;
    }

    public String getDescricaoFormaDePagamento()
    {
        return descricaoFormaDePagamento;
    }

    public String getCodigoFormaDePagamento()
    {
        return codigoFormaDePagamento;
    }

    public String getCodigoCatalogoVendedor()
    {
        return codigoCatalogoVendedor;
    }

    public String getNomeVendedor()
    {
        return nomeVendedor;
    }

    public String getCodigoVendedor()
    {
        return codigoVendedor;
    }

    /**
     * Like the other date getters, this returns the same Date object held in the field, or null
     * when it was never filled.
     */
    public Date getDataLancamento()
    {
        return dataLancamento;
    }

    public long getfKVendedor()
    {
        return fKVendedor;
    }

    public String getUnidadeMedidaEmbalagem()
    {
        return unidadeMedidaEmbalagem;
    }

    public double getValorTotalConsumidor()
    {
        return valorTotalConsumidor;
    }
}
