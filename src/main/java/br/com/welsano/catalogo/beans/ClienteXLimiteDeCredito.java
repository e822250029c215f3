/*
 * Holds a client's credit limit for one FormaDePagamento key: the total and the amount used, plus
 * a catalogue code.
 */
package br.com.welsano.catalogo.beans;

public class ClienteXLimiteDeCredito extends ModelBase {
    //region "Attributes"
    private String codigoCatalogo;
    private long fKCliente;
    private long fKFormaDePagamento;
    private double limiteTotal;
    private double limiteUtilizado;
    //endregion

    //region "Construtores"
    public ClienteXLimiteDeCredito(){

    }

    /**
     * Copies all five arguments as given; nothing checks that limiteUtilizado stays at or below
     * limiteTotal or that either is positive.
     */
    public ClienteXLimiteDeCredito(String codigoCatalogo,
                                   long fKCliente,
                                   long fKFormaDePagamento,
                                   double limiteTotal,
                                   double limiteUtilizado){
        this.codigoCatalogo = codigoCatalogo;
        this.fKCliente = fKCliente;
        this.fKFormaDePagamento = fKFormaDePagamento;
        this.limiteTotal = limiteTotal;
        this.limiteUtilizado = limiteUtilizado;
    }
    //endregion
}
