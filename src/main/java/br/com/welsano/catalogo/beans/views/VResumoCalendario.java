/*
 * Calendar summary for one month and year: dates, total days, working days and days worked, from
 * which it derives the working days still left.
 */
package br.com.welsano.catalogo.beans.views;

import br.com.welsano.catalogo.beans.ModelBase;

import java.util.Date;

public class VResumoCalendario extends ModelBase {

    Date menorData;
    Date maiorData;
    Date dataHoje;
    int mes;
    int ano;
    int quantidadeDias;
    int quantidadeDiasUteis;
    int diasTrabalhados;

    public int getQuantidadeDias() {
        return quantidadeDias;
    }

    public int getQuantidadeDiasUteis() {
        return quantidadeDiasUteis;
    }

    public int getMes() {
        return mes;
    }

    public int getAno() {
        return ano;
    }

    public Date getMaiorData() {
        return maiorData;
    }

    public Date getDataHoje() {
        return dataHoje;
    }

    public int getDiasTrabalhados() {
        return diasTrabalhados;
    }

    public Date getMenorData() {
        return menorData;
    }

    // o dia corrente ainda conta como dia a trabalhar
    public int getDiasRestantesHaTrabalhar() {
        // Once worked days minus one reach the month's total days, 0 is returned; otherwise
        // working days minus days worked before today, e.g. 22 working days and diasTrabalhados 10
        // give 22 - 9 = 13.
        if (diasTrabalhados - 1 >= quantidadeDias) return 0;
        return quantidadeDiasUteis - (diasTrabalhados - 1);
    }
}
