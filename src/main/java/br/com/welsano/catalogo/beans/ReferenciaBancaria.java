/*
 * Carries one bank reference of a client as ids and text fields, filled only through setters; the
 * class gives no getter, so it cannot read the values back itself.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

/**
 * Bank reference of a client, entered on the device and sent to the server.
 */
public class ReferenciaBancaria extends ModelBaseIntegracao {

    /**
     * Ids of the client and of the user who entered the reference; as long values they stay 0
     * until set.
     */
    private long fKCliente;
    private long fKUsuario;
    /**
     * Bank code kept as text, the same type that Banco.getCodigo returns.
     */
    private String codigoBanco;
    private String agencia;
    private String digitoAgencia;
    private String conta;
    private String digitoConta;
    private Date dataAberturaConta;
    private String nomeResponsavel;
    private String cidade;
    private String estado;

    public void setfKCliente(long fKCliente) {
        this.fKCliente = fKCliente;
    }

    public void setfKUsuario(long fKUsuario) {
        this.fKUsuario = fKUsuario;
    }

    public void setCodigoBanco(String codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public void setNomeResponsavel(String nomeResponsavel) {
        this.nomeResponsavel = nomeResponsavel;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
}
