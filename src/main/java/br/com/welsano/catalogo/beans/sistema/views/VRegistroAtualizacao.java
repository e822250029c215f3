/*
 * Holds an update record's date, send flags, parent key, hash, record and byte counts, type key,
 * version and completeness. It declares no accessors.
 */
package br.com.welsano.catalogo.beans.sistema.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class VRegistroAtualizacao extends ModelBase {

	private Date dataAtualizacao;

	private boolean enviado;

	private boolean enviarAutomatico;
	
	private long fKRegistroAtualizacao;
	
	private String hash;
	
	private int quantidadeRegistros;
	
	private int tamanhoBytes;
	
	private int tipoTransicao;
	
	private int versao;
	
	private boolean versaoCompleta;

}
