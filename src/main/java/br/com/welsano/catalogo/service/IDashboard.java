/*
 * Each method takes an existing MPAndroidChart view of one type (combined, bar, line or pie) and
 * returns nothing, so an implementation works by modifying the chart it is given. One
 * implementation covers nine charts, several of them combining faturamento with metas, plus
 * atendimentos, client counts and pie breakdowns.
 */
package br.com.welsano.catalogo.service;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public interface IDashboard {
    void setDataCombinedFaturamentoDiarioXMetasDiarias(CombinedChart combinedChart);
    void setDataBarFaturamentoDiarioXMetasDiarias(BarChart barChart);
    void setDataFaturamentoDiarioXMetasDiarias(LineChart lineChart);
    void setDataFaturamentoAcumuladoXMetasAcumuladas(LineChart lineChart);
    void setDataAtendimentosXPedidos(LineChart lineChart);
    void setDataBarCrescimentoLiquidoDeClientesMensal(BarChart barChart);
    void setDataClientesAtivosMensal(LineChart lineChart);
    void setDataMotivosXAtendimentos(PieChart pieChart);
    void setDataResumoClassesClientes(PieChart pieChart);
}
