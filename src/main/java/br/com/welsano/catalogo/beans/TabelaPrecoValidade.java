/*
 * A dated validity period of a price table, from start to end date, with its own discount ceiling
 * and active flag.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class TabelaPrecoValidade extends ModelBase {
    private long fKTabelaPreco;
    private Date dataInicialValidade;
    private Date dataFinalValidade;
    private double percentualDescontoMaximo;
    private String codigo;
    private boolean ativo;
    private String codigoCatalogo;
    private boolean usarDescontoDaTabela;

}
