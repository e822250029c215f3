/*
 * Holds an incoming-invoice header: the same keys as the sales invoice plus a supplier key, with
 * an entry date besides the launch and issue dates.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class NotaFiscalEntradaERP extends ModelBase {
    private long fKCondicaoDePagamento;
    private long fKVendedor;
    private long fKTransportadora;
    private long fKCliente;
    private long fKTipoDeCobranca;
    private long fKFornecedor;
    private Date dataLancamento;
    private Date dataEmissao;
    private Date dataEntrada;
    private String codigoCatalogo;
    private long fKOperacaoFiscal;
    private String serie;
    private int numeroDocumento;
    /**
     * The supplier's catalogue code is stored next to fKFornecedor, and nothing here keeps the two
     * consistent.
     */
    private String codigoCatalogoFornecedor;
}
