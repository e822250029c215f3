/*
 * Carries one commercial reference of a client as ids and text fields, filled only through
 * setters; the class has no getter to read them back.
 */
package br.com.welsano.catalogo.beans;

/**
 * Commercial reference of a client, entered on the device and sent to the server.
 */
public class ReferenciaComercial extends ModelBaseIntegracao {

    /**
     * Client and user ids, long values that stay 0 until set.
     */
    private long fKCliente;
    private long fKUsuario;
    private String razaoSocial;
    private String nomeContato;
    private String telefone;
    private String cidade;
    private String estado;

    public void setfKCliente(long fKCliente) {
        this.fKCliente = fKCliente;
    }

    public void setfKUsuario(long fKUsuario) {
        this.fKUsuario = fKUsuario;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public void setNomeContato(String nomeContato) {
        this.nomeContato = nomeContato;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
}
