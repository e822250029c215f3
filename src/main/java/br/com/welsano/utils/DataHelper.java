package br.com.welsano.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DataHelper {

    /**
     * Dia zero das datas do gestor (ERP): as datas são gravadas como a quantidade de dias desde
     * 28/12/1800, por isso datas anteriores a 1801 não são aceitas nos cadastros.
     */
    private static final GregorianCalendar DIA_ZERO_GESTOR = new GregorianCalendar(1800, Calendar.DECEMBER, 28);

    /**
     * Dias de calendário de dataInicial até dataFinal, sem considerar as horas: ontem até hoje dá 1,
     * hoje até hoje dá 0 e amanhã até hoje dá -1.
     */
    public static long diferencaEmDias(Date dataInicial, Date dataFinal) {
        return diaDoCalendario(dataFinal) - diaDoCalendario(dataInicial);
    }

    /**
     * A data no formato do gestor: dias desde 28/12/1800 (01/01/1801 é 4).
     */
    public static int getDataGestor(Calendar data) {
        // Example: 01/01/1801 gives 4, counting 29, 30 and 31 December and 1 January. Both days
        // are taken in the local zone.
        return (int) (diaDoCalendario(data.getTime()) - diaDoCalendario(DIA_ZERO_GESTOR.getTime()));
    }

    /**
     * Mesmo dia, mês e ano, sem considerar as horas. Uma data nula não é igual a nenhuma.
     */
    public static boolean isSameDayMonthYear(Date data1, Date data2) {
        if (data1 == null || data2 == null) {
            return false;
        }
        return diaDoCalendario(data1) == diaDoCalendario(data2);
    }

    /**
     * Número do dia no fuso local, contado de 01/01/1970: o deslocamento do fuso (e do horário de
     * verão) na data é somado antes da divisão, para que a meia-noite local caia no início do dia.
     */
    private static long diaDoCalendario(Date data) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        // The offsets are read at that date, so a daylight-saving change between two dates does
        // not shift the count by a day.
        long local = data.getTime() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // floorDiv rounds down for negative values, so instants before 1970 still land on the
        // right day. Plain division would round toward zero.
        return Math.floorDiv(local, 24L * 60 * 60 * 1000);
    }
}
