/*
 * Catalog listing entry for a product, combining product data with per-view state: cart quantity,
 * order history figures and promotion data. Besides plain getters, it derives a few answers: the
 * price in force, whether a promotion really applies, whether the item is in the cart or was
 * ordered, and codes with a catalog fallback. The promotion answers rest on two fields together,
 * the itemEmPromocao flag and valorPromocao compared with precoVenda. Any change to that rule must
 * keep getPrecoVendaVigente and itemEmPromocao() in step.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.io.Serializable;
import java.util.Date;

/**
 * Declares Serializable itself; every field is a primitive, a String or a Date, and all of these
 * are serializable.
 */
public class VProdutoCatalogo extends ModelBase implements Serializable {

    private boolean ativo;

    private String codigo;
    private long fKGrupo;
    private String codigoCatalogoGrupo;
    private String codigoGrupo;
    private String descricaoGrupo;

    private long fKSubGrupo;
    private String codigoCatalogoSubGrupo;
    private String codigoSubGrupo;
    private String descricaoSubGrupo;

    private long fKMarca;
    private String codigoCatalogoMarca;
    private String codigoMarca;
    private String descricaoMarca;

    private String codigoCatalogo;
    private String ean;
    private String descricao;
    private String referencia;
    private String unidadeMedida;

    private int quantidadeUnidadeMedida;

    private String unidadeMedidaEmbalagem;
    private double quantidadeUnidadeMedidaEmbalagem;

    private String descricaoDetalhada;

    private double quantidadeEmEstoqueProduto;

    private double custoMedioProduto;
    private double custoSemIcmsProduto;
    private double custoAtualProduto;

    private double precoVenda;
    private double precoVendaMinimo;
    private double precoVendaMaximo;

    private boolean descontoIndividual;
    private double percentualDesconto;

    /**
     * Any value above zero marks the item as in the cart; see itemAdicionadoNoCarrinho.
     */
    private double quantidadeNoCarrinho;
    private double percentualEmPedidos;

    /**
     * Returned by getters but not consulted by getPrecoVendaVigente or itemEmPromocao(), which
     * decide from the flag and the price comparison alone.
     */
    private Date dataInicioPromocao;
    private Date dataFinalPromocao;

    private String filtro;

    private long fKTabelaPreco;
    private long fKTabelaPrecoItem;
    private String codigoCatalogoTabelaPreco;
    private String codigoCatalogoTabelaPrecoItem;

    private boolean isTabelaPreco;
    private boolean isTabelaPrecoCliente;
    private boolean isTabelaPrecoFormaDePagamento;
    private boolean isTabelaPrecoVendedor;
    private boolean isTabelaPrecoEquipe;
    private boolean permiteVendaFracionada;

    /**
     * Raw promotion flag; on its own it does not make valorPromocao the price, since that also
     * needs valorPromocao to be below precoVenda.
     */
    private boolean itemEmPromocao;
    private double valorPromocao;

    private int quantidadeDePedidos;
    private double mediaPorPedido;

    /**
     * Stored flag, independent of quantidadeDePedidos; itemJaVendido() and itemComprado() can
     * disagree because nothing here ties them together.
     */
    private boolean itemJaVendido;

    public VProdutoCatalogo() {

    }

    public String getCodigoCatalogo() {
        return this.codigoCatalogo;
    }

    public String getEan() {
        return this.ean;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public String getReferencia() {
        return this.referencia;
    }

    public String getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public int getQuantidadeUnidadeMedida() {
        return this.quantidadeUnidadeMedida;
    }

    public String getUnidadeMedidaEmbalagem() {
        return this.unidadeMedidaEmbalagem;
    }

    public double getQuantidadeUnidadeMedidaEmbalagem() {
        return this.quantidadeUnidadeMedidaEmbalagem;
    }

    public String getDescricaoDetalhada() {
        return this.descricaoDetalhada;
    }

    public double getPrecoVenda() {
        return this.precoVenda;
    }

    public long getfKGrupo() {
        return this.fKGrupo;
    }

    public String getCodigoCatalogoGrupo() {
        return this.codigoCatalogoGrupo;
    }

    /**
     * Returns the raw group code with no fallback; getCodigoGrupoProduto is the variant that falls
     * back to codigoCatalogoGrupo. The subgroup and brand getters are split the same way.
     */
    public String getCodigoGrupo() {
        return this.codigoGrupo;
    }

    public String getDescricaoGrupo() {
        return this.descricaoGrupo;
    }

    public long getfKSubGrupo() {
        return this.fKSubGrupo;
    }

    public String getCodigoCatalogoSubGrupo() {
        return this.codigoCatalogoSubGrupo;
    }

    public String getCodigoSubGrupo() {
        return this.codigoSubGrupo;
    }

    public String getDescricaoSubGrupo() {
        return this.descricaoSubGrupo;
    }

    public long getfKMarca() {
        return this.fKMarca;
    }

    public String getCodigoCatalogoMarca() {
        return this.codigoCatalogoMarca;
    }

    public String getCodigoMarca() {
        return this.codigoMarca;
    }

    public String getDescricaoMarca() {
        return this.descricaoMarca;
    }

    public double getQuantidadeEmEstoqueProduto() {
        return this.quantidadeEmEstoqueProduto;
    }

    public double getCustoMedioProduto() {
        return this.custoMedioProduto;
    }

    public double getCustoSemIcmsProduto() {
        return this.custoSemIcmsProduto;
    }

    public double getCustoAtualProduto() {
        return this.custoAtualProduto;
    }

    public boolean hasDescontoIndividual() {
        return this.descontoIndividual;
    }

    public double getPercentualDesconto() {
        return this.percentualDesconto;
    }

    public boolean itemAdicionadoNoCarrinho() {
        // Strictly greater than zero, so 0.0 and any negative quantity both count as not in the
        // cart.
        return this.quantidadeNoCarrinho > 0.0;
    }

    public boolean itemComprado() {
        // True for one or more orders; a count of zero or below gives false.
        return this.quantidadeDePedidos > 0;
    }

    public long getfKTabelaPreco() {
        return this.fKTabelaPreco;
    }

    public String getCodigoCatalogoTabelaPreco() {
        return this.codigoCatalogoTabelaPreco;
    }

    public long getfKTabelaPrecoItem() {
        return this.fKTabelaPrecoItem;
    }

    public String getCodigoCatalogoTabelaPrecoItem() {
        return this.codigoCatalogoTabelaPrecoItem;
    }

    public boolean isTabelaPreco() {
        return isTabelaPreco;
    }

    public boolean isTabelaPrecoCliente() {
        return isTabelaPrecoCliente;
    }

    public boolean isTabelaPrecoFormaDePagamento() {
        return isTabelaPrecoFormaDePagamento;
    }

    public boolean isTabelaPrecoVendedor() {
        return isTabelaPrecoVendedor;
    }

    public boolean isTabelaPrecoEquipe() {
        return isTabelaPrecoEquipe;
    }

    /**
     * Returns the flag unchanged, so it can be true while itemEmPromocao() is false, whenever
     * valorPromocao is not below precoVenda.
     */
    public boolean isItemEmPromocao() {
        return this.itemEmPromocao;
    }

    public double getValorPromocao() {
        return this.valorPromocao;
    }

    public Date getDataInicioPromocao() {
        return this.dataInicioPromocao;
    }

    public Date getDataFinalPromocao() {
        return this.dataFinalPromocao;
    }

    public String getFiltro() {
        return filtro;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public int getQuantidadeDePedidos() {
        return quantidadeDePedidos;
    }

    public double getPercentualEmPedidos() {
        return percentualEmPedidos;
    }

    public double getMediaPorPedido() {
        return mediaPorPedido;
    }

    public double getQuantidadeNoCarrinho() {
        return quantidadeNoCarrinho;
    }

    public boolean itemJaVendido() {
        return itemJaVendido;
    }

    public boolean permiteVendaFracionada() {
        return permiteVendaFracionada;
    }

    public double getPrecoVendaVigente() {
        // The promotion price wins only if the flag is set and the price is strictly lower.
        // Example: precoVenda 10.0, valorPromocao 8.5 and flag true gives 8.5. With the flag set,
        // a valorPromocao of 10.0 or 12.0 gives 10.0. With the flag false the result is 10.0
        // whatever valorPromocao holds.
        if (itemEmPromocao && this.valorPromocao < this.precoVenda) {
            return this.valorPromocao;
        } else {
            return this.precoVenda;
        }
    }

    public boolean itemEmPromocao() {
        // Uses the same test as getPrecoVendaVigente, so it is true exactly when that method
        // returns valorPromocao instead of precoVenda.
        return itemEmPromocao && this.valorPromocao < this.precoVenda;
    }

    public String getCodigo() {
        // Falls back to codigoCatalogo when codigo is null or empty; a blank string such as " " is
        // kept as is.
        return (this.codigo == null || this.codigo.isEmpty()) ? this.codigoCatalogo : this.codigo;
    }

    public String getCodigoGrupoProduto() {
        // Reads the fallback through getCodigoCatalogoGrupo rather than the field; the value is
        // the same, since that getter returns the field unchanged. The subgroup and brand variants
        // below follow the same pattern.
        return (this.codigoGrupo == null || this.codigoGrupo.isEmpty()) ? this.getCodigoCatalogoGrupo() : this.codigoGrupo;
    }

    public String getCodigoSubGrupoProduto() {
        return (this.codigoSubGrupo == null || this.codigoSubGrupo.isEmpty()) ? this.getCodigoCatalogoSubGrupo() : this.codigoSubGrupo;
    }

    public String getCodigoMarcaProduto() {
        return (this.codigoMarca == null || this.codigoMarca.isEmpty()) ? this.getCodigoCatalogoMarca() : this.codigoMarca;
    }

    public double getPrecoVendaMinimo() {
        return this.precoVendaMinimo;
    }

    public double getPrecoVendaMaximo() {
        return this.precoVendaMaximo;
    }
}
