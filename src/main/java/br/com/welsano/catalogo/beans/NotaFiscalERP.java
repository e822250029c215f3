/*
 * Holds an ERP invoice header: keys to the payment term, seller, carrier, customer, billing type
 * and fiscal operation, plus dates, series and document number.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class NotaFiscalERP extends ModelBase{
    private long fKCondicaoDePagamento;
    private long fKVendedor;
    private long fKTransportadora;
    private long fKCliente;
    private long fKTipoDeCobranca;
    private Date dataLancamento;
    private Date dataEmissao;
    private String codigoCatalogo;
    private long fKOperacaoFiscal;
    private String serie;
    private int numeroDocumento;

}
