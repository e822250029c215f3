/*
 * Holds one schedule window for a shift: a start and end time, plus a flag for each weekday.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class Horario extends ModelBase {
	
	private long fKTurno;
	private Date horaInicial;
    private Date horaFinal;

	/**
	 * The seven flags are independent, so one window can cover any mix of days.
	 */
	private boolean domingo;
	private boolean segunda;
	private boolean terca;
	private boolean quarta;
	private boolean quinta;
	private boolean sexta;
	private boolean sabado;
}
