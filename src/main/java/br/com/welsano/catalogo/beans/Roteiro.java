/*
 * Seller route record: seller key, description, and start and end dates.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class Roteiro extends ModelBase {

	private long fKVendedor;
	private String descricao;
	private Date dataInicial;
	private Date dataFinal;
}
