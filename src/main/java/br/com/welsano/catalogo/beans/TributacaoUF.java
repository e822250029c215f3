/*
 * Holds the ICMS and MVA percentages tied to one fKEstado and fKNcm pair, with no accessors
 * declared in this class.
 */
package br.com.welsano.catalogo.beans;

public class TributacaoUF extends ModelBase {
    private long fKEstado;
    private String codigoCatalogo;
    private long fKNcm;
    private double percentualICMSDaVenda;
    private double percentualICMSDoDestino;
    private double percentualMVA;
}
