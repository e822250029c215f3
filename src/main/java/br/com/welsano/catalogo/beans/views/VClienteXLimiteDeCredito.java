/*
 * Read-only credit-limit entry linking a client to a payment method, with the available limit
 * derived from the stored total and used amounts.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

public class VClienteXLimiteDeCredito extends ModelBase {

    private String codigoCatalogo,codigoFormaDePagamento,descricaoFormaDePagamento;
    private long fKCliente,fKFormaDePagamento;
    private double limiteTotal,limiteUtilizado;

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public long getfKCliente() {
        return fKCliente;
    }

    public long getfKFormaDePagamento() {
        return fKFormaDePagamento;
    }

    public String getCodigoFormaDePagamento() {
        return codigoFormaDePagamento;
    }

    public String getDescricaoFormaDePagamento() {
        return descricaoFormaDePagamento;
    }

    public double getLimiteTotal() {
        return limiteTotal;
    }

    public double getLimiteUtilizado() {
        return limiteUtilizado;
    }

    public double getLimiteDisponivel() {
        // Computed on each call rather than stored. With limiteTotal 1000.0 and limiteUtilizado
        // 250.0 it returns 750.0, and it goes negative when the used amount exceeds the total.
        return (limiteTotal - limiteUtilizado);
    }

}
