package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

/**
 * Working hours of the logged seller: the seller's own shifts, or the default shift when none is
 * assigned.
 */
public class VTurnoXVendedor extends ModelBase {

    private long fKTurno;
    private String descricaoTurno;
    /**
     * True on rows taken from the default shift rather than from one assigned to the seller.
     */
    private boolean turnoPadrao;
    private long fKHorario;
    private Date horaInicial;
    private Date horaFinal;
    /**
     * One flag per weekday, Sunday first; a true flag marks a day on which the hours apply.
     */
    private boolean domingo;
    private boolean segunda;
    private boolean terca;
    private boolean quarta;
    private boolean quinta;
    private boolean sexta;
    private boolean sabado;
}
