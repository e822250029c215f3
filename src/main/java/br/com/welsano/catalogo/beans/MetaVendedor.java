/*
 * Holds a seller's sales target: its amount, start and end dates, and an optional flex amount.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class MetaVendedor extends ModelBase {
	private long fKVendedor;
	private double valor;
    private Date dataInicio;
	private Date dataLimite;
	private boolean utilizarFlex;
		private double valorFlex;
	private String codigoCatalogo;
}
