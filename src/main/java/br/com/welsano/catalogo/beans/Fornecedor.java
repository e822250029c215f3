/*
 * Holds a supplier's codes, legal and trade names, address, tax identifiers and contact details,
 * each kept as a plain string. The class declares only getters, so values reach these private
 * fields by some means other than this class's own methods. The getters return the stored strings
 * as they are, with no formatting or null handling.
 */
package br.com.welsano.catalogo.beans;

public class Fornecedor extends ModelBase {
	private String codigo;
	private String nome;
	private String codigoCatalogo;
	private String nomeFantasia;
	private String endereco;
	private String bairro;
	private String cep;
	private String cidade;
	/**
	 * The type is stored as a free string, so this class puts no limit on its values.
	 */
	private String tipo;
	private String cpfCnpj;
	private String inscricaoEstadual;
	private String fone;
	private String email;
	private String contato;

	public String getCodigo() {
		return codigo;
	}

	public String getNome() {
		return nome;
	}

	public String getCodigoCatalogo() {
		return codigoCatalogo;
	}

	public String getNomeFantasia() {
		return nomeFantasia;
	}

	public String getEndereco() {
		return endereco;
	}

	public String getBairro() {
		return bairro;
	}

	public String getCep() {
		return cep;
	}

	public String getCidade() {
		return cidade;
	}

	public String getTipo() {
		return tipo;
	}

	public String getCpfCnpj() {
		return cpfCnpj;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public String getFone() {
		return fone;
	}

	public String getEmail() {
		return email;
	}

	public String getContato() {
		return contato;
	}

}
