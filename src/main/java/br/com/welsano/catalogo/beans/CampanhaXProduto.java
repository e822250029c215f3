/*
 * Links a campaign to a product by long keys, with a quantity, a bonus price, a type, a sequence
 * and a catalogue code. Getters cover every field except tipo, and no setters are declared, so
 * values are only read through this class.
 */
package br.com.welsano.catalogo.beans;

public class CampanhaXProduto extends ModelBase{
    //region "Attributes"
    private long fKCampanha;
    private long fKProduto;
    private double quantidade;
    private double precoBonificado;
    private int tipo;
    private int sequencia;
    private String codigoCatalogo;
    //endregion

    //region "Getters"
    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public long getfKCampanha() {
        return fKCampanha;
    }

    public long getfKProduto() {
        return fKProduto;
    }

    public int getSequencia() {
        return sequencia;
    }

    public double getQuantidade() {
        return quantidade;
    }

    public double getPrecoBonificado() {
        return precoBonificado;
    }
    //endregion
}
