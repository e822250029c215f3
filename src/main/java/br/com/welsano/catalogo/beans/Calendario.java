/*
 * Holds one calendar day: the date, its day, month and year as separate ints, a weekday number, a
 * julian date, and working-day and holiday flags with a holiday description. Only getters are
 * declared, so no method of this class changes these fields.
 */
package br.com.welsano.catalogo.beans;

import java.util.Date;

public class Calendario extends ModelBase
{
    //region "Attributes"
    private int julianDate;
    private Date data;
    private int diaSemana;
    private int dia;
    private int mes;
    private int ano;
    private boolean diaUtil;
    private boolean feriado;
    private String descricaoFeriado;
    //endregion

    //region "Getters"
    public int getJulianDate() {
        return julianDate;
    }

    public Date getData() {
        return data;
    }

    public int getDiaSemana() {
        return diaSemana;
    }

    public int getDia() {
        return dia;
    }

    public int getMes() {
        return mes;
    }

    public int getAno() {
        return ano;
    }

    public boolean isDiaUtil() {
        return diaUtil;
    }

    public boolean isFeriado() {
        return feriado;
    }

    public String getDescricaoFeriado() {
        return descricaoFeriado;
    }
    //endregion
}
