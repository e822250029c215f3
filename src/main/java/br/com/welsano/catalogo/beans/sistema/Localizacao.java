package br.com.welsano.catalogo.beans.sistema;

import br.com.welsano.catalogo.beans.ModelBaseIntegracao;

import java.util.Date;

/**
 * Position of the device, captured on the device and sent to the server.
 */
public class Localizacao extends ModelBaseIntegracao {

    /**
     * accuracy, bearing and speed are float, while coordinates and altitude are double. time is a
     * long kept apart from dataCaptura.
     */
    private float accuracy;
    private double altitude;
    private float bearing;
    private double latitude;
    private double longitude;
    private float speed;
    private long time;
    private Date dataCaptura;
}
