package br.com.welsano.catalogo.beans;

/**
 * Bank offered when a client's bank reference is entered.
 */
public class Banco extends ModelBase {

    private String codigo;
    private String nome;
    private String cnpj;
    private String site;

    public String getCodigo() {
        return codigo;
    }

    @Override
    public String toString() {
        // Shows codigo and nome; for example, codigo "0" and nome "Nome" give "0 - Nome". A null
        // field prints "null".
        return String.format("%s - %s", codigo, nome);
    }
}
