/*
 * Holds one exchange record tied to other records by fKPedido, fKOrcamento and fKVisita, with its
 * exchange type, product, quantity, sequence, date and notes, read only through getters.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class VPedidoTroca extends ModelBase
{
    private long fKPedido;

    private long fKOrcamento;

    private long fKVisita;

    private long fKTipoTroca;

    private String codigoCatalogoTipoTroca;

    private String codigoTipoTroca;

    private String descricaoTipoTroca;

    private String observacoes;

    private long fKProduto;

    private String codigoCatalogoProduto;

    private String codigoProduto;

    private String descricaoProduto;

    private Date dataLancamento;

    private double quantidade;

    private int sequencia;

    public Date getDataLancamento() {
        return dataLancamento;
    }

    public long getfKPedido() {
        return fKPedido;
    }

    public long getfKVisita() {
        return fKVisita;
    }

    public long getfKTipoTroca() {
        return fKTipoTroca;
    }

    public String getCodigoCatalogoTipoTroca() {
        return codigoCatalogoTipoTroca;
    }

    public String getCodigoTipoTroca() {
        return codigoTipoTroca;
    }

    public String getDescricaoTipoTroca() {
        return descricaoTipoTroca;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public long getfKProduto() {
        return fKProduto;
    }

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    /**
     * Returns the stored code as is, with no fallback to codigoCatalogoProduto, unlike the product
     * code getters of the other views. getCodigoTipoTroca likewise has no fallback to
     * codigoCatalogoTipoTroca.
     */
    public String getCodigoProduto() {
        return codigoProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public int getSequencia() {
        return sequencia;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public long getfKOrcamento() {
        return fKOrcamento;
    }
}
