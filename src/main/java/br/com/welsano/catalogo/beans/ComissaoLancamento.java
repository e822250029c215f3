/*
 * Records one commission entry for a Vendedor key: origin and type keys, date, description,
 * percentual, base and valor, with no accessors.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class ComissaoLancamento extends ModelBase {
    //region "Attributes"
    private long fKVendedor;
    private long fKOrigem;
    private long fKTipoComissao;
    private Date dataLancamento;
    private String descricao;
    private double percentual;
    private double baseCalculo;
    private double valor;
    private String codigoCatalogo;
    //endregion
}
