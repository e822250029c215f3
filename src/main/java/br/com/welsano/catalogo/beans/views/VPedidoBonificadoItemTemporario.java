/*
 * Read-only holder for one product line: product identity (foreign key, catalog code, own code,
 * EAN, reference, description) and its quantity, unit value, total, original value and flex
 * discount. Every field is private with a getter and no setter, and the class implements
 * Serializable so instances can go through Java serialization.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.io.Serializable;

public class VPedidoBonificadoItemTemporario extends ModelBase implements Serializable {

    private long fKProduto;
    private String codigoCatalogoProduto;
    private String descricaoProduto;
    private String codigoProduto;
    private String eanProduto;
    private String referenciaProduto;
    private double quantidade;
    private double valorUnitario;
    /**
     * Stored as given; not computed here from quantidade and valorUnitario.
     */
    private double valorTotal;
    private double descontoFlex;
    private double valorOriginal;

    public String getCodigoCatalogoProduto() {
        return codigoCatalogoProduto;
    }

    public long getfKProduto() {
        return fKProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public String getEanProduto() {
        return eanProduto;
    }

    public String getReferenciaProduto() {
        return referenciaProduto;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public double getValorOriginal() {
        return valorOriginal;
    }

    public double getDescontoFlex() {
        return descontoFlex;
    }


}
