/*
 * Links a customer to a weekday and a day interval.
 */
package br.com.welsano.catalogo.beans;

public class IntervaloVisita extends ModelBase {
	
	private long fKCliente;
	private int diaSemana;
	private int intervaloDias;
}
