/*
 * Client stop on a route: route and client keys and a visit date.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class RoteiroCliente extends ModelBase {

	private long fKRoteiro;
	private long fKCliente;
	private Date dataVisita;
}
