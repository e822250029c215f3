package br.com.welsano.catalogo.beans;

import java.util.Date;

/**
 * Position captured at a client's place, sent to the server.
 */
public class LocalizacaoCliente extends ModelBaseIntegracao {

    private long fKCliente;
    private double latitude;
    private double longitude;
    private float speed;
    /**
     * time, a long, and dataCaptura, a Date, are both kept; nothing here derives one from the
     * other.
     */
    private long time;
    private Date dataCaptura;
}
