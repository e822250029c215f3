/*
 * Promotion header record: codes, a description, start and end dates, and an active flag.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class PromocaoNew extends ModelBase {

	private String codigo;
	private String codigoCatalogo;
	private String descricao;
	private Date dataInicio;
	private Date dataFim;
	private boolean ativa;

}
