/*
 * Payment received against an installment: its number, entry and receipt dates, notes, original,
 * received, surcharge and discount amounts, and a catalog code.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class RecebimentoDeParcela extends ModelBase {

	private long fKParcela;
	private int numeroRecebimento;
	private Date dataLancamento;
	private Date dataRecebimento;
	private String observacoes;
	private double valorOriginal;
	private double valorRecebido;
	private double valorAcrescimos;
	private double valorDescontos;
	private String codigoCatalogo;
}
