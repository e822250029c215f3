/*
 * Named relative date ranges, from today back to last month, that PeriodoHelper takes.
 */
package br.com.welsano.catalogo.beans.sistema;

public enum PeriodoEnum {
    HOJE,
    ONTEM,
    ESTA_SEMANA,
    ULTIMOS_SETE_DIAS,
    SEMANA_PASSADA,
    ESTE_MES,
    ULTIMOS_TRINTA_DIAS,
    MES_PASSADO
}
