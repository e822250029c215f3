/*
 * Turns the seller summaries held by a MovimentacaoService into MPAndroidChart data for the
 * dashboard: daily and accumulated billing against targets, service-call counts, call reasons, and
 * customer classes, drawn as bar, combined, line and pie charts. loadData hands a seller id and a
 * reference date to that service. The getters and enable flags return its results unchanged, and
 * each setData method reads one of its lists at the moment it runs. Every setData method first
 * clears the chart it is given. Only when its list is non-null and non-empty does it build
 * entries, style the data sets and axes, and redraw, changing the passed chart in place so the
 * same view can be refilled after a later loadData.
 */
package br.com.welsano.catalogo.service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import br.com.welsano.catalogo.beans.views.VResumoAtendimento;
import br.com.welsano.catalogo.beans.views.VResumoCalendario;
import br.com.welsano.catalogo.beans.views.VResumoClasseCliente;
import br.com.welsano.catalogo.beans.views.VResumoClasseClienteMensal;
import br.com.welsano.catalogo.beans.views.VResumoMovimentacao;
import br.com.welsano.catalogo.beans.views.VResumoVendedorPorDia;
import br.com.welsano.catalogo.beans.views.VResumoVendedorPorPeriodo;
import br.com.welsano.utils.formatters.Formatter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DashboardService implements IDashboard {

    /**
     * The single data source of this class: every getter, flag and chart method reads from this
     * one instance, built once from the constructor's Context and kept for the object's lifetime.
     */
    private final MovimentacaoService movimentacaoService;

    /**
     * The Context is needed only to build the MovimentacaoService that every other method
     * delegates to.
     */
    public DashboardService(Context context){
        movimentacaoService = new MovimentacaoService(context);
    }

    /**
     * The getters and setData methods read whatever movimentacaoService holds when they run, so
     * call them after this method when they should reflect idVendedor and data.
     */
    public void loadData(long idVendedor, Calendar data) {
        // Calendar.set with year, month and day changes only those fields, so both calendars keep
        // the current time of day; for a 30-day month getActualMaximum returns 30 and calendarFim
        // lands on day 30.
        Calendar calendarInicio = Calendar.getInstance();
        Calendar calendarFim = Calendar.getInstance();
        calendarInicio.set(data.get(Calendar.YEAR), data.get(Calendar.MONTH), 1);
        calendarFim.set(data.get(Calendar.YEAR), data.get(Calendar.MONTH),
                data.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The seller id and the caller's Calendar are forwarded as received.
        movimentacaoService.loadAllData(idVendedor,data);
    }

    /**
     * These pass-through accessors return the single summaries movimentacaoService holds when
     * called.
     */
    public VResumoCalendario getvResumoCalendario() {
        return movimentacaoService.getVResumoCalendario();
    }

    public VResumoMovimentacao getvResumoMovimentacao() {
        return movimentacaoService.getVResumoMovimentacao();
    }

    public VResumoVendedorPorPeriodo getvResumoVendedorPorPeriodo() {
        return movimentacaoService.getVResumoVendedorPorPeriodo();
    }

    public VResumoVendedorPorDia getvResumoVendedorPorDia() {
        return movimentacaoService.getVResumoVendedorPorDia();
    }

    /**
     * The flags that decide whether the customer-class charts are enabled come from
     * movimentacaoService; the monthly flag maps to its
     * habilitarGraficoAnaliseMensalClassesClientes method, whose name orders the words
     * differently.
     */
    public boolean habilitarGraficoAnaliseClassesClientes() {
        return movimentacaoService.habilitarGraficoAnaliseClassesClientes();
    }

    public boolean habilitarGraficoAnaliseClassesClientesMensal() {
        return movimentacaoService.habilitarGraficoAnaliseMensalClassesClientes();
    }

    /**
     * Draws net billed value per kept day as bars and the daily target as a line on one
     * CombinedChart, with value labels on both.
     */
    @Override
    public void setDataCombinedFaturamentoDiarioXMetasDiarias(CombinedChart chart) {
        // Clearing and redrawing before the emptiness check means a chart left from an earlier
        // load goes blank when the list is null or empty, instead of showing stale data.
        chart.setData(null);
        chart.invalidate();
        chart.notifyDataSetChanged();
        if (movimentacaoService.getVResumoVendedorPorDiaList() != null
                && !movimentacaoService.getVResumoVendedorPorDiaList().isEmpty()) {
            ArrayList<BarEntry> vFaturamento = new ArrayList<>();
            ArrayList<Entry> vMetas = new ArrayList<>();
            for (VResumoVendedorPorDia obj : movimentacaoService.getVResumoVendedorPorDiaList()) {
                // Days without movement get no point, so x is the position among kept days, not
                // the day of the month: if days 1, 2 and 4 have movement and day 3 does not, they
                // land at x 0, 1 and 2.
                if (!obj.possuiMovimentacao())
                    continue;
                // Taking x from the bar list size before adding keeps the bar and target entries
                // of one day on the same x; the row itself is attached as each entry's data
                // object.
                int xEntry = vFaturamento.size();
                vFaturamento.add(new BarEntry(xEntry, (float) obj.getValorFaturadoLiquido(), obj));
                vMetas.add(new Entry(xEntry, (float) obj.getMetaDiaria(), obj));
            }
            BarDataSet barDataSet = new BarDataSet(vFaturamento, "Faturado");
            barDataSet.setColor(Color.parseColor("#3498db"));
            barDataSet.setValueTextColor(Color.parseColor("#3498db"));
            barDataSet.setValueTextSize(5f);
            barDataSet.setDrawValues(true);

            LineDataSet lineDataSet = new LineDataSet(vMetas, "Meta");
            lineDataSet.setColor(Color.parseColor("#6e6e6e"));
            lineDataSet.setCircleColor(Color.parseColor("#6e6e6e"));
            lineDataSet.setCircleRadius(5f);
            lineDataSet.setValueTextColor(Color.parseColor("#6e6e6e"));
            lineDataSet.setValueTextSize(5f);
            lineDataSet.setDrawValues(true);

            // Both sets go into one CombinedData, and setDrawValues on it turns value labels on
            // for all of its data sets.
            CombinedData combinedData = new CombinedData();
            combinedData.addDataSet(lineDataSet);
            combinedData.addDataSet(barDataSet);
            combinedData.setDrawValues(true);
            chart.setData(combinedData);
            // Bar shadows are drawn behind each bar across the chart's content height.
            chart.setDrawBarShadow(true);
            chart.invalidate();
        }
    }

    /**
     * Shows the same daily net billed and target values as the combined chart, but as two bar sets
     * grouped side by side per kept day, without value labels.
     */
    @Override
    public void setDataBarFaturamentoDiarioXMetasDiarias(BarChart chart) {
        chart.setData(null);
        chart.invalidate();
        chart.notifyDataSetChanged();
        if (movimentacaoService.getVResumoVendedorPorDiaList() != null
                && !movimentacaoService.getVResumoVendedorPorDiaList().isEmpty()) {
            ArrayList<BarEntry> vFaturamento = new ArrayList<>();
            ArrayList<BarEntry> vMetas = new ArrayList<>();
            for (VResumoVendedorPorDia obj : movimentacaoService.getVResumoVendedorPorDiaList()) {
                if (!obj.possuiMovimentacao())
                    continue;
                // The shared x taken from the billed list size pairs each day's billed and target
                // bars before grouping.
                int xEntry = vFaturamento.size();
                vFaturamento.add(new BarEntry(xEntry, (float) obj.getValorFaturadoLiquido(), obj));
                vMetas.add(new BarEntry(xEntry, (float) obj.getMetaDiaria(), obj));
            }
            BarDataSet faturamentoBarDataSet = new BarDataSet(vFaturamento, "Faturado");
            faturamentoBarDataSet.setColor(Color.parseColor("#3498db"));
            faturamentoBarDataSet.setValueTextColor(Color.parseColor("#3498db"));
            faturamentoBarDataSet.setValueTextSize(5f);
            faturamentoBarDataSet.setDrawValues(false);

            BarDataSet metaBarDataSet;
            metaBarDataSet = new BarDataSet(vMetas, "Meta");
            metaBarDataSet.setColor(Color.parseColor("#6e6e6e"));
            metaBarDataSet.setValueTextColor(Color.parseColor("#6e6e6e"));
            metaBarDataSet.setValueTextSize(5f);
            metaBarDataSet.setDrawValues(false);
            // The order of this list decides which bar comes first in each group: billed on the
            // left, target on the right.
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(faturamentoBarDataSet);
            dataSets.add(metaBarDataSet);
            BarData combinedData = new BarData(dataSets);
            // groupBars lays the two sets side by side starting at x 0, with 0.1 between groups
            // and no space between the two bars of a day; it rewrites each entry's x, so the
            // indexes set in the loop only decide pairing and order.
            combinedData.groupBars(0, 0.1f, 0);
            chart.setData(combinedData);
            // Passing true makes the label count exact, one per kept day, spread evenly between
            // the axis minimum and maximum.
            chart.getXAxis().setLabelCount(faturamentoBarDataSet.getEntryCount(), true);
            chart.invalidate();
        }
    }

    /**
     * Shows, for each month in the list, the change in customers against the previous month as a
     * single bar, green when the change is zero or more and red when it is negative.
     */
    @Override
    public void setDataBarCrescimentoLiquidoDeClientesMensal(BarChart chart) {
        chart.setData(null);
        chart.invalidate();
        chart.notifyDataSetChanged();

        // Click handling and the legend are switched off before the emptiness check, so they stay
        // off even when no data is drawn.
        chart.setClickable(false);
        chart.getLegend().setEnabled(false);

        if (movimentacaoService.getVResumoClasseClienteMensalList() != null
                && !movimentacaoService.getVResumoClasseClienteMensalList().isEmpty()) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            for (VResumoClasseClienteMensal obj : movimentacaoService.getVResumoClasseClienteMensalList()) {
                // x is the row's position in the list; unlike the daily charts, every row is kept
                // here.
                int xEntry = entries.size();
                entries.add(new BarEntry(xEntry, (float)obj.getDiferencaMesAntererior(), obj));

                // A zero difference counts as growth and is colored green. colors is filled in the
                // same order as entries because setColors matches colors to bars by index.
                if(obj.getDiferencaMesAntererior() >= 0){
                    colors.add(Color.parseColor("#00a000"));
                }else{
                    colors.add(Color.parseColor("#ff2400"));
                }
            }

            // Value labels on the bars go through the app's Formatter in INTEIRO mode instead of
            // the chart's default number text.
            ValueFormatter valueFormatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(
                        float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String valorFormatado;
                    Formatter formatter = Formatter.getInstance(value, Formatter.FormatTypeEnum.INTEIRO);
                    valorFormatado = formatter.format();
                    return valorFormatado;
                }
            };

            // The legend is disabled above, so this label text is not displayed.
            BarDataSet listaValoresBarDataSet = new BarDataSet(entries, "Customer Balance");
            listaValoresBarDataSet.setColors(colors);
            listaValoresBarDataSet.setValueTextSize(12);
            listaValoresBarDataSet.setDrawValues(true);
            listaValoresBarDataSet.setValueFormatter(valueFormatter);

            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(listaValoresBarDataSet);

            BarData combinedData = new BarData(dataSets);
            // Bar width is measured in x units; with one bar per whole x step, 0.3 leaves about
            // 0.7 of each step empty between bars.
            combinedData.setBarWidth(0.3f);
            chart.setData(combinedData);

            // Axis ticks are formatted with INTEIRO and report zero decimal digits; the same
            // formatter goes to both the left and right axes so both sides print the same text.
            AxisValueFormatter axisFormatter = new AxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    Formatter formatter = Formatter.getInstance(value, Formatter.FormatTypeEnum.INTEIRO);
                    return formatter.format();
                }

                @Override
                public int getDecimalDigits() {
                    return 0;
                }
            };

            chart.getAxisLeft().setValueFormatter(axisFormatter);
            chart.getAxisRight().setValueFormatter(axisFormatter);
            // Grid and axis lines are removed only from the bottom x axis and the left y axis; the
            // right axis keeps its default lines and only gets the formatter.
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);

            YAxis yAxis = chart.getAxisLeft();
            yAxis.setDrawGridLines(false);
            yAxis.setDrawAxisLine(false);
            yAxis.setDrawLabels(true);
            chart.invalidate();
        }
    }

    /**
     * Plots the active-customer count per month as one line, with the left y axis pinned to the
     * data range widened by 5 on each side.
     */
    @Override
    public void setDataClientesAtivosMensal(LineChart chart) {
        chart.setData(null);
        chart.invalidate();
        chart.notifyDataSetChanged();

        chart.getLegend().setEnabled(false);

        if (movimentacaoService.getVResumoClasseClienteMensalList() != null
                && !movimentacaoService.getVResumoClasseClienteMensalList().isEmpty()) {
            ArrayList<Entry> entries = new ArrayList<>();

            // Both bounds start from the first row, which is why the non-empty check above must
            // come first; get(0) on an empty list would throw.
            int maiorValor = movimentacaoService.getVResumoClasseClienteMensalList().get(0).getQuantidade();
            int menorValor = movimentacaoService.getVResumoClasseClienteMensalList().get(0).getQuantidade();

            for (VResumoClasseClienteMensal obj : movimentacaoService.getVResumoClasseClienteMensalList()) {

                if(obj.getQuantidade() < menorValor)
                    menorValor = obj.getQuantidade();

                if(obj.getQuantidade() > maiorValor)
                    maiorValor = obj.getQuantidade();

                // x is the month's position in the list, and the row is attached as the entry's
                // data object.
                int xEntry = entries.size();
                entries.add(new Entry(xEntry, (float)obj.getQuantidade(), obj));
            }

            ValueFormatter valueFormatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(
                        float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String valorFormatado;
                    Formatter formatter = Formatter.getInstance(value, Formatter.FormatTypeEnum.INTEIRO);
                    valorFormatado = formatter.format();
                    return valorFormatado;
                }
            };

            LineDataSet listaValoresLineDataSet = new LineDataSet(entries, "Clientes ativos");

            listaValoresLineDataSet.setColor(Color.parseColor("#3498db"));
            listaValoresLineDataSet.setCircleColor(Color.parseColor("#3498db"));
            listaValoresLineDataSet.setCircleRadius(5f);
            listaValoresLineDataSet.setValueTextSize(12);
            listaValoresLineDataSet.setDrawValues(true);
            listaValoresLineDataSet.setValueFormatter(valueFormatter);

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(listaValoresLineDataSet);

            LineData lineData = new LineData(dataSets);
            chart.setData(lineData);

            //Atualiza as opções do eixo X
            XAxis xAxis = chart.getXAxis();
            // Passing true forces exactly one label per month, evenly spaced across the axis.
            xAxis.setLabelCount(lineData.getEntryCount(), true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);

            //Atualiza as opções do eixo Y
            YAxis yAxis = chart.getAxisLeft();
            // The padding is in customer counts: with counts from 40 to 55 the axis runs from 35
            // to 60. A smallest count under 5 pushes the minimum below zero, so 3 gives -2.
            // Setting both bounds stops the axis from auto-scaling.
            maiorValor += 5;
            yAxis.setAxisMaxValue(maiorValor);
            menorValor -= 5;
            yAxis.setAxisMinValue(menorValor);

            AxisValueFormatter axisFormatter = new AxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    Formatter formatter = Formatter.getInstance(value, Formatter.FormatTypeEnum.INTEIRO);
                    return formatter.format();
                }

                @Override
                public int getDecimalDigits() {
                    return 0;
                }
            };
            yAxis.setValueFormatter(axisFormatter);
            yAxis.setDrawGridLines(false);
            yAxis.setDrawAxisLine(false);
            yAxis.setDrawLabels(true);
            yAxis.setValueFormatter(axisFormatter);

            // The right axis gets the same integer formatter, so its labels match the left axis.
            YAxis yAxisRight = chart.getAxisRight();
            yAxisRight.setValueFormatter(axisFormatter);

            chart.invalidate();
        }
    }

    /**
     * Plots three lines for each kept day: net billed value, daily target and prospected sale
     * value, all with value labels hidden.
     */
    @Override
    public void setDataFaturamentoDiarioXMetasDiarias(LineChart chart) {
        chart.setData(null);
        chart.invalidate();
        chart.notifyDataSetChanged();
        if (movimentacaoService.getVResumoVendedorPorDiaList() != null
                && !movimentacaoService.getVResumoVendedorPorDiaList().isEmpty()) {
            ArrayList<Entry> vFaturamento = new ArrayList<>();
            ArrayList<Entry> vMetas = new ArrayList<>();
            ArrayList<Entry> vProspectado = new ArrayList<>();
            // Starting at zero means the left axis minimum set below stays 0 unless some day's net
            // billed value is negative. Only this series lowers it; target and prospected values
            // are not considered. Daily values 300, -120 and 80 give -120.
            double menorValorFaturamento=0.0D;
            for (VResumoVendedorPorDia obj : movimentacaoService.getVResumoVendedorPorDiaList()) {
                if (!obj.possuiMovimentacao())
                    continue;
                if (obj.getValorFaturadoLiquido() < menorValorFaturamento)
                    menorValorFaturamento = obj.getValorFaturadoLiquido();
                // The x taken from the billed list size is shared by all three series, so a day's
                // three points stay aligned.
                int xEntry = vFaturamento.size();
                vFaturamento.add(new Entry(xEntry, (float) obj.getValorFaturadoLiquido(), obj));
                vMetas.add(new Entry(xEntry, (float) obj.getMetaDiaria(), obj));
                vProspectado.add(new Entry(xEntry, (float) obj.getValorVendaProspectada(), obj));
            }
            LineDataSet lineDataSetVFaturamento = new LineDataSet(vFaturamento, "Faturado");

            lineDataSetVFaturamento.setColor(Color.parseColor("#3498db"));
            lineDataSetVFaturamento.setCircleColor(Color.parseColor("#3498db"));
            lineDataSetVFaturamento.setCircleRadius(5f);
            lineDataSetVFaturamento.setValueTextColor(Color.parseColor("#3498db"));
            lineDataSetVFaturamento.setValueTextSize(4f);
            lineDataSetVFaturamento.setDrawValues(false);

            LineDataSet lineDataSetVMetas = new LineDataSet(vMetas, "Meta");
            lineDataSetVMetas.setColor(Color.parseColor("#6e6e6e"));
            lineDataSetVMetas.setCircleColor(Color.parseColor("#6e6e6e"));
            lineDataSetVMetas.setCircleRadius(5f);
            lineDataSetVMetas.setValueTextColor(Color.parseColor("#6e6e6e"));
            lineDataSetVMetas.setValueTextSize(5f);
            lineDataSetVMetas.setDrawValues(false);

            LineDataSet lineDataSetVProspectado = new LineDataSet(vProspectado, "Prospectado");
            lineDataSetVProspectado.setColor(Color.parseColor("#26b99a"));
            lineDataSetVProspectado.setCircleColor(Color.parseColor("#26b99a"));
            lineDataSetVProspectado.setCircleRadius(5f);
            lineDataSetVProspectado.setValueTextColor(Color.parseColor("#26b99a"));
            lineDataSetVProspectado.setValueTextSize(4f);
            lineDataSetVProspectado.setDrawValues(false);
            // Line data sets are drawn in list order, so Prospectado is drawn first and Meta last,
            // on top of the other two.
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSetVProspectado);
            dataSets.add(lineDataSetVFaturamento);
            dataSets.add(lineDataSetVMetas);
            LineData lineData = new LineData(dataSets);

            chart.setData(lineData);
            // Passing true makes the label count exact, one label per kept day.
            chart.getXAxis().setLabelCount(lineDataSetVFaturamento.getEntryCount(),true);
            // Only the lower bound of the left axis is pinned; the upper bound still follows the
            // data.
            chart.getAxisLeft().setAxisMinValue((float) menorValorFaturamento);
            chart.invalidate();
        }
    }

    /**
     * Plots the same three series as the daily line chart, but each point is the running total
     * from the first kept day up to that day.
     */
    @Override
    public void setDataFaturamentoAcumuladoXMetasAcumuladas(LineChart chart) {
        chart.setData(null);
        chart.invalidate();
        chart.notifyDataSetChanged();
        if (movimentacaoService.getVResumoVendedorPorDiaList() != null
                && !movimentacaoService.getVResumoVendedorPorDiaList().isEmpty()) {
            ArrayList<Entry> vFaturamento = new ArrayList<>();
            ArrayList<Entry> vMetas = new ArrayList<>();
            ArrayList<Entry> vProspectado = new ArrayList<>();
            // All sums start at zero and grow only on kept days; skipped days add nothing and get
            // no x slot.
            double menorValorFaturamento = 0.0D;
            double somaTotalFaturamento = 0.0D;
            double somaTotalMeta = 0.0D;
            double somaTotalProspectado = 0.0D;
            for (VResumoVendedorPorDia obj : movimentacaoService.getVResumoVendedorPorDiaList()) {
                if (!obj.possuiMovimentacao())
                    continue;
                somaTotalFaturamento += obj.getValorFaturadoLiquido();
                somaTotalMeta += obj.getMetaDiaria();
                somaTotalProspectado += obj.getValorVendaProspectada();
                // The axis minimum follows the lowest running total of billed value, not the
                // lowest single day: daily values -50, 30 and 40 give totals -50, -20 and 20, so
                // the minimum is -50.
                if (somaTotalFaturamento < menorValorFaturamento)
                    menorValorFaturamento = somaTotalFaturamento;
                int xEntry = vFaturamento.size();
                vFaturamento.add(new Entry(xEntry, (float) somaTotalFaturamento, obj));
                vMetas.add(new Entry(xEntry, (float) somaTotalMeta, obj));
                vProspectado.add(new Entry(xEntry, (float) somaTotalProspectado, obj));
            }
            LineDataSet lineDataSetVFaturamento = new LineDataSet(vFaturamento, "Faturado");

            lineDataSetVFaturamento.setColor(Color.parseColor("#3498db"));
            lineDataSetVFaturamento.setCircleColor(Color.parseColor("#3498db"));
            lineDataSetVFaturamento.setCircleRadius(5f);
            lineDataSetVFaturamento.setValueTextColor(Color.parseColor("#3498db"));
            lineDataSetVFaturamento.setValueTextSize(4f);
            lineDataSetVFaturamento.setDrawValues(false);

            LineDataSet lineDataSetVMetas = new LineDataSet(vMetas, "Meta");
            lineDataSetVMetas.setColor(Color.parseColor("#6e6e6e"));
            lineDataSetVMetas.setCircleColor(Color.parseColor("#6e6e6e"));
            lineDataSetVMetas.setCircleRadius(5f);
            lineDataSetVMetas.setValueTextColor(Color.parseColor("#6e6e6e"));
            lineDataSetVMetas.setValueTextSize(4f);
            lineDataSetVMetas.setDrawValues(false);

            LineDataSet lineDataSetVProspectado = new LineDataSet(vProspectado, "Prospectado");
            lineDataSetVProspectado.setColor(Color.parseColor("#26b99a"));
            lineDataSetVProspectado.setCircleColor(Color.parseColor("#26b99a"));
            lineDataSetVProspectado.setCircleRadius(5f);
            lineDataSetVProspectado.setValueTextColor(Color.parseColor("#26b99a"));
            lineDataSetVProspectado.setValueTextSize(4f);
            lineDataSetVProspectado.setDrawValues(false);
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSetVProspectado);
            dataSets.add(lineDataSetVFaturamento);
            dataSets.add(lineDataSetVMetas);
            LineData lineData = new LineData(dataSets);

            chart.setData(lineData);
            chart.getXAxis().setLabelCount(lineDataSetVFaturamento.getEntryCount(), true);
            chart.getAxisLeft().setAxisMinValue((float) menorValorFaturamento);
            chart.invalidate();
        }
    }

    /**
     * Plots, for each kept day, the counts from getQuantidadeAtendimentos and
     * getQuantidadeAtendimentosConcretizados as two lines with value labels hidden.
     */
    @Override
    public void setDataAtendimentosXPedidos(LineChart chart) {
        chart.setData(null);
        chart.invalidate();
        chart.notifyDataSetChanged();

        if (movimentacaoService.getVResumoVendedorPorDiaList() != null
                && !movimentacaoService.getVResumoVendedorPorDiaList().isEmpty()) {
            ArrayList<Entry> colAtendimentos = new ArrayList<>();
            ArrayList<Entry> colAtendimentosConcretizados = new ArrayList<>();

            for (VResumoVendedorPorDia obj : movimentacaoService.getVResumoVendedorPorDiaList()) {
                if(!obj.possuiMovimentacao())
                    continue;

                // Both counts of a day share this x, which comes from the position among kept
                // days.
                int xEntry = colAtendimentos.size();
                colAtendimentos.add(new Entry(xEntry, obj.getQuantidadeAtendimentos(), obj));
                colAtendimentosConcretizados.add(new Entry(xEntry, obj.getQuantidadeAtendimentosConcretizados(), obj));
            }

            LineDataSet lineDataSetColAtendimentos = new LineDataSet(colAtendimentos, "Atendimentos");

            lineDataSetColAtendimentos.setColor(Color.parseColor("#b3c184"));
            lineDataSetColAtendimentos.setCircleColor(Color.parseColor("#b3c184"));
            lineDataSetColAtendimentos.setCircleRadius(5f);
            lineDataSetColAtendimentos.setValueTextColor(Color.parseColor("#b3c184"));
            lineDataSetColAtendimentos.setValueTextSize(10f);
            lineDataSetColAtendimentos.setDrawValues(false);

            LineDataSet lineDataSetColAtendimentosConcretizados = new LineDataSet(colAtendimentosConcretizados, "Atendimentos Concretizados");
            lineDataSetColAtendimentosConcretizados.setColor(Color.parseColor("#26b99a"));
            lineDataSetColAtendimentosConcretizados.setCircleColor(Color.parseColor("#26b99a"));
            lineDataSetColAtendimentosConcretizados.setCircleRadius(5f);
            lineDataSetColAtendimentosConcretizados.setValueTextColor(Color.parseColor("#26b99a"));
            lineDataSetColAtendimentosConcretizados.setValueTextSize(10f);
            lineDataSetColAtendimentosConcretizados.setDrawValues(false);

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSetColAtendimentos);
            dataSets.add(lineDataSetColAtendimentosConcretizados);

            // No axis bounds are set here, so the y axis scales to the data.
            LineData lineData = new LineData(dataSets);

            chart.setData(lineData);
            chart.getXAxis().setLabelCount(lineDataSetColAtendimentos.getEntryCount(), true);
            chart.invalidate();
        }
    }

    /**
     * Pie of service calls by reason: each row becomes one slice, sized by its call count and
     * labeled with its reason text.
     */
    @Override
    public void setDataMotivosXAtendimentos(PieChart chart) {
        chart.setData(null);
        chart.invalidate();
        chart.notifyDataSetChanged();
        if (movimentacaoService.getVResumoAtendimentosList() != null
                && !movimentacaoService.getVResumoAtendimentosList().isEmpty()) {
            List<PieEntry> vResumo = new ArrayList<>();
            List<String> vLabels = new ArrayList<>();
            for (VResumoAtendimento obj : movimentacaoService.getVResumoAtendimentosList()) {
                vResumo.add(new PieEntry(obj.getQuantidadeAtendimentos(), obj.getDescricaoMotivo(), obj));
                // Legend texts pair each reason with its count, one per row in slice order, and
                // are handed to the legend below in place of the bare slice labels.
                vLabels.add(String.format("%s: %s", obj.getDescricaoMotivo(), obj.getQuantidadeAtendimentos()));
            }
            // The palette has 27 colors, made of the same nine-color sequence three times. A data
            // set picks its colors by index modulo the list size, so slice 10 reuses the first
            // color and more than 27 slices keep cycling.
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(Color.rgb(67, 67, 72));
            colors.add(Color.rgb(144, 237, 125));
            colors.add(Color.rgb(247, 163, 92));
            colors.add(Color.rgb(128, 133, 233));
            colors.add(Color.rgb(241, 92, 128));
            colors.add(Color.rgb(228, 211, 84));
            colors.add(Color.rgb(43, 144, 143));
            colors.add(Color.rgb(244, 91, 91));
            colors.add(Color.rgb(145, 232, 225));
            colors.add(Color.rgb(67, 67, 72));
            colors.add(Color.rgb(144, 237, 125));
            colors.add(Color.rgb(247, 163, 92));
            colors.add(Color.rgb(128, 133, 233));
            colors.add(Color.rgb(241, 92, 128));
            colors.add(Color.rgb(228, 211, 84));
            colors.add(Color.rgb(43, 144, 143));
            colors.add(Color.rgb(244, 91, 91));
            colors.add(Color.rgb(145, 232, 225));
            colors.add(Color.rgb(67, 67, 72));
            colors.add(Color.rgb(144, 237, 125));
            colors.add(Color.rgb(247, 163, 92));
            colors.add(Color.rgb(128, 133, 233));
            colors.add(Color.rgb(241, 92, 128));
            colors.add(Color.rgb(228, 211, 84));
            colors.add(Color.rgb(43, 144, 143));
            colors.add(Color.rgb(244, 91, 91));
            colors.add(Color.rgb(145, 232, 225));

            // The data set label is left empty because the legend texts come from vLabels.
            PieDataSet vDataSet = new PieDataSet(vResumo, "");
            vDataSet.setColors(colors);
            vDataSet.setValueFormatter(new PercentFormatter());
            vDataSet.setValueTextSize(11f);
            vDataSet.setValueTextColor(Color.WHITE);
            // Slice values are hidden. Selection shift moves a touched slice 10 outward, and slice
            // space leaves a gap of 3 between slices.
            vDataSet.setDrawValues(false);
            vDataSet.setSelectionShift(10);
            vDataSet.setSliceSpace(3f);
            chart.setData(new PieData(vDataSet));
            // Passes vLabels to the legend as its texts, one per slice in the same order as
            // vResumo.
            chart.getLegend().setComputedLabels(vLabels);
            chart.invalidate();
        }
    }

    /**
     * Pie of customers by class: each slice is that class's share of all customers in percent,
     * labeled with the percentage, while the legend lists the class name and its count.
     */
    @Override
    public void setDataResumoClassesClientes(PieChart chart) {
        chart.setData(null);
        chart.invalidate();
        chart.notifyDataSetChanged();
        if (movimentacaoService.getVResumoClasseClienteList() != null
                && !movimentacaoService.getVResumoClasseClienteList().isEmpty()) {

            // The total is summed in a separate first pass because every slice needs it before its
            // percentage can be computed.
            int totalClientes = 0;
            for(VResumoClasseCliente obj : movimentacaoService.getVResumoClasseClienteList()){
                totalClientes += obj.getQuantidade();
            }

            List<PieEntry> vResumo = new ArrayList<>();
            List<String> vLabels = new ArrayList<>();

            for (VResumoClasseCliente obj : movimentacaoService.getVResumoClasseClienteList()) {
                int quantidadeClientesClasse = obj.getQuantidade();
                // Casting to float before dividing avoids integer division: 30 customers out of
                // 120 give 30 / 120 * 100 = 25.0. If every quantity is 0 the total is 0 and each
                // result is NaN.
                float percentualClientesClasse = (float)quantidadeClientesClasse / totalClientes * 100;
                PieEntry pieEntryClasseCliente =
                        new PieEntry(percentualClientesClasse,
                                Formatter.getInstance(obj.getDescricaoClasse(), Formatter.FormatTypeEnum.TITLE_CASE).format(),
                                obj);
                // This replaces the label first set from the title-cased class name with the
                // two-decimal percentage followed by a percent sign, so slices carry the number
                // and the class name reaches the screen only through the legend.
                pieEntryClasseCliente.setLabel(String.format("%s %% ",Formatter.getInstance(
                        percentualClientesClasse, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

                vResumo.add(pieEntryClasseCliente);
                // Legend text is the title-cased class name and the customer count formatted as an
                // integer, in slice order.
                vLabels.add(String.format("%s: %s",
                        Formatter.getInstance(obj.getDescricaoClasse(), Formatter.FormatTypeEnum.TITLE_CASE).format(),
                        Formatter.getInstance(quantidadeClientesClasse, Formatter.FormatTypeEnum.INTEIRO).format()));
            }
            // Uses the same 27-color palette as the reasons chart, cycled by slice index.
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(Color.rgb(67, 67, 72));
            colors.add(Color.rgb(144, 237, 125));
            colors.add(Color.rgb(247, 163, 92));
            colors.add(Color.rgb(128, 133, 233));
            colors.add(Color.rgb(241, 92, 128));
            colors.add(Color.rgb(228, 211, 84));
            colors.add(Color.rgb(43, 144, 143));
            colors.add(Color.rgb(244, 91, 91));
            colors.add(Color.rgb(145, 232, 225));
            colors.add(Color.rgb(67, 67, 72));
            colors.add(Color.rgb(144, 237, 125));
            colors.add(Color.rgb(247, 163, 92));
            colors.add(Color.rgb(128, 133, 233));
            colors.add(Color.rgb(241, 92, 128));
            colors.add(Color.rgb(228, 211, 84));
            colors.add(Color.rgb(43, 144, 143));
            colors.add(Color.rgb(244, 91, 91));
            colors.add(Color.rgb(145, 232, 225));
            colors.add(Color.rgb(67, 67, 72));
            colors.add(Color.rgb(144, 237, 125));
            colors.add(Color.rgb(247, 163, 92));
            colors.add(Color.rgb(128, 133, 233));
            colors.add(Color.rgb(241, 92, 128));
            colors.add(Color.rgb(228, 211, 84));
            colors.add(Color.rgb(43, 144, 143));
            colors.add(Color.rgb(244, 91, 91));
            colors.add(Color.rgb(145, 232, 225));

            PieDataSet vDataSet = new PieDataSet(vResumo, "");
            vDataSet.setColors(colors);
            // Value drawing is switched on and then off on the data set, but
            // pieData.setDrawValues(true) below applies to every data set it holds and runs later,
            // so values end up drawn.
            vDataSet.setDrawValues(true);
            vDataSet.setValueTextSize(13f);
            vDataSet.setValueTextColor(Color.WHITE);
            vDataSet.setDrawValues(false);
            vDataSet.setSelectionShift(10);
            vDataSet.setSliceSpace(3f);

            // The PieData setters run after the data set setters and override them for all its
            // sets. Values are formatted by PercentFormatter at size 13 in the default bold
            // typeface, which overrides the data set's text size.
            PieData pieData = new PieData(vDataSet);
            pieData.setDrawValues(true);
            pieData.setValueFormatter(new PercentFormatter());
            pieData.setValueTextSize(13f);
            pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
            chart.setData(pieData);
            // Passes the class-and-count texts to the legend, one per slice in the same order as
            // vResumo.
            chart.getLegend().setComputedLabels(vLabels);
            chart.invalidate();
        }
    }
}
