/*
 * Holds one client address, every part a string including numero and cep, plus a type key, a
 * principal flag and a catalogue code.
 */
package br.com.welsano.catalogo.beans;

public class EnderecoCliente extends ModelBase {
    //region "Attributes"
    private long fKCliente;
    private long fKTipoEndereco;
    private String endereco;
    private String bairro;
    private String cidade;
    private String estado;
    private String cep;
    private String numero;
    private String pontoReferencia;
    private boolean principal;
    private String codigoCatalogo;
    //endregion
}
