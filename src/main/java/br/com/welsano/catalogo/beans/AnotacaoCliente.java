/*
 * Carries one client note as the client and user ids, a launch date and the note text; the values
 * are set only through setters, and the class offers no getter to read them back.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

/**
 * Note written about a client by a user, sent to the server.
 */
public class AnotacaoCliente extends ModelBaseIntegracao {

    private long fKCliente;
    private long fKUsuario;
    private Date dataLancamento;
    private String observacoes;

    public void setfKCliente(long fKCliente) {
        this.fKCliente = fKCliente;
    }

    public void setfKUsuario(long fKUsuario) {
        this.fKUsuario = fKUsuario;
    }

    public void setDataLancamento(Date dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }
}
