/*
 * Same credit fields as SaldoFlexCredito, kept as a separate type for ERP-side credits read
 * through getters only.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

/**
 * Nothing in the class assigns the fields, so unset dates read as null and the amount as 0.0.
 */
public class SaldoFlexCreditoERP extends ModelBase {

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
