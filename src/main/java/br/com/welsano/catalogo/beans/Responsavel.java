/*
 * Contact person of a client, built on ModelBaseIntegracao instead of ModelBase, holding a name,
 * role, birth date, football club, notes and a list of ContatoResponsavel entries.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;
import java.util.List;

public class Responsavel extends ModelBaseIntegracao {

	private long fKCliente;
	private String cargo;
	private String nome;
	private Date dataNascimento;
	private String clubeFutebol;
	private String observacoes;
	private List<ContatoResponsavel> contatoResponsavelList;

	/**
	 * Replaces the whole list with the reference passed in.
	 */
	public void setContatoResponsavelList(List<ContatoResponsavel> contatoResponsavelList) {
		this.contatoResponsavelList = contatoResponsavelList;
	}

	public void setfKCliente(long fKCliente) {
		this.fKCliente = fKCliente;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setDataNascimento(Date dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public void setClubeFutebol(String clubeFutebol) {
		this.clubeFutebol = clubeFutebol;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * Returns the held list itself, or null before any set call, so a caller who adds to the list
	 * changes this object's contacts.
	 */
	public List<ContatoResponsavel> getContatoResponsavelList() {
		return contatoResponsavelList;
	}
}
