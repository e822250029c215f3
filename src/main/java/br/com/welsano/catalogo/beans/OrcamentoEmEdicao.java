/*
 * Holds three independently set values, the longs fKOrcamento and fKCliente and the String
 * codigoCatalogoCliente, each with a plain getter and setter and no validation. Unset longs stay 0
 * and the String stays null.
 */
package br.com.welsano.catalogo.beans;

public class OrcamentoEmEdicao extends ModelBase {

    private long fKOrcamento;
    private long fKCliente;
    private String codigoCatalogoCliente;

    public long getfKOrcamento() {
        return fKOrcamento;
    }

    public void setfKOrcamento(long fKOrcamento) {
        this.fKOrcamento = fKOrcamento;
    }

    public long getfKCliente() {
        return fKCliente;
    }

    public void setfKCliente(long fKCliente) {
        this.fKCliente = fKCliente;
    }

    public String getCodigoCatalogoCliente() {
        return codigoCatalogoCliente;
    }

    public void setCodigoCatalogoCliente(String codigoCatalogoCliente) {
        this.codigoCatalogoCliente = codigoCatalogoCliente;
    }
}
