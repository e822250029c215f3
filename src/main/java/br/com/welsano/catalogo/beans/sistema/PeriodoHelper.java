/*
 * Holds a chosen PeriodoEnum together with start and end Calendar fields, which callers read
 * through their getters.
 */
package br.com.welsano.catalogo.beans.sistema;

import java.util.Calendar;

public class PeriodoHelper {

    private PeriodoEnum periodoEnum;
    private Calendar dataInicial;
    private Calendar dataFinal;

    /**
     * The constructor goes through setPeriodoEnum, so a null period is accepted and stored as is.
     */
    public PeriodoHelper(PeriodoEnum pe) {
        setPeriodoEnum(pe);
    }

    public void setPeriodoEnum(PeriodoEnum periodoEnum) {
        this.periodoEnum = periodoEnum;
    }

    public Calendar getDataInicial() {
        return dataInicial;
    }

    public Calendar getDataFinal() {
        return dataFinal;
    }
}
