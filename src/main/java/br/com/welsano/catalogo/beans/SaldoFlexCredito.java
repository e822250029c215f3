/*
 * Holds one flex-balance credit for a seller: catalogue code, description, credit and posting
 * dates and amount.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

/**
 * Only getters are declared and the class assigns no field itself, so unset values read as null, 0
 * or 0.0.
 */
public class SaldoFlexCredito extends ModelBase {

    private String codigoCatalogo;
    private String descricao;
    private long fKVendedor;
    private Date dataCredito;
    private Date dataLancamento;
    private double valorCredito;

    public String getCodigoCatalogo() {
        return codigoCatalogo;
    }

    public String getDescricao() {
        return descricao;
    }

    public long getfKVendedor() {
        return fKVendedor;
    }

    public Date getDataCredito() {
        return dataCredito;
    }

    public Date getDataLancamento() {
        return dataLancamento;
    }

    public double getValorCredito() {
        return valorCredito;
    }
}
