/*
 * Builds the dashboard screen as an abstract Fragment. onCreateView inflates activity_dashboard
 * once and keeps the root in view, then looks up the text views and layout sections and runs one
 * build method per chart. Each build method finds its chart by id inside view, then either applies
 * one of the shared configureDefault helpers for pie, bar, combined or line charts or sets the
 * axes up itself. The axis label formatters read the chart's current data each time labels are
 * drawn, so the charts are prepared here with no data and keep working with whatever data is set
 * on them later. Every lookup goes through view, so the build methods depend on onCreateView
 * having inflated it first.
 */
package br.com.welsano.catalogo.activitys.dashboard;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.mainmenu.MenuSliderActivity;
import br.com.welsano.catalogo.beans.views.VResumoClasseClienteMensal;
import br.com.welsano.catalogo.beans.views.VResumoVendedorPorDia;
import br.com.welsano.utils.formatters.Formatter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * The class is abstract, so only subclasses are created. The widget fields are protected so those
 * subclasses can read and update them once onCreateView has filled them in. Any abstract methods
 * of IDialogFragmentCallback that are not defined here are left for a concrete subclass.
 */
public abstract class DashboardActivityComponentes extends Fragment implements IDialogFragmentCallback {
    /**
     * Chart widgets, assigned by the build methods during onCreateView. They stay null until the
     * first onCreateView call has run.
     */
    protected LineChart lineChartClientesAtivosMensal;
    protected CombinedChart combinedChartFaturamentoDiarioXMetasDiarias;
    protected LineChart lineChartFaturamentoDiarioXMetasDiarias;
    protected LineChart lineChartFaturamentoAcumuladoXMetasAcumuladas;
    protected BarChart barChartFaturamentoDiarioXMetasDiarias;
    protected LineChart lineChartAtendimentosXPedidos;
    protected PieChart pieChartMotivosXAtendimentos;
    protected PieChart pieChartResumoClassesClientes;
    protected BarChart barChartCrescimentoLiquidoDeClientesMensal;

    /**
     * Month summary text views, filled by findViewById in onCreateView after the charts have been
     * built.
     */
    protected TextView tvValorPlanoAcumulado;
    protected TextView tvDiasUteis;
    protected TextView tvTicketMedio;
    protected TextView tvPercentualMetaAtingida;
    protected TextView tvPercentualMetaProspectada;
    protected TextView tvValorFaturado;
    protected TextView tvCpd;
    protected TextView tvMediaCpd;
    protected TextView tvValorPedidosEmAberto;
    protected TextView tvQuantidadeDeNotasFiscais;
    protected TextView tvQuantidadePedidosEmAberto;
    /**
     * Views for the day summary, looked up in onCreateView together with layoutResumoDoDia.
     */
    protected View layoutResumoDoDia;
    protected TextView tvQuantidadeDePedidosDoDia;
    protected TextView tvValorProspectadoDoDia;
    protected TextView tvValorDoPlanoDoDia;
    protected TextView tvPercentualMetaAtingidaDoDia;
    protected TextView tvQuantidadeDeAtendimentosDoDia;
    protected TextView tvPercentualAtendimentosConcretizados;
    protected TextView tvResumoDeHoje;
    protected TextView tvResumoDoMes;
    protected TextView tvNomeVendedor;
    protected TextView tvPeriodoDashboard;
    /**
     * Root of the inflated layout. Once it is set it is reused: onCreateView returns it unchanged
     * on later calls, and every build method searches for its chart inside it. It must therefore
     * be non-null before any build method runs.
     */
    protected View view;
    /**
     * Section containers around some of the charts, kept as plain View references. Nothing in this
     * class changes them after the lookup.
     */
    protected View layoutLineChartAtendimentosXPedidos;
    protected View layoutPieChartMotivosXAtendimentos;
    protected View layoutPieChartResumoClassesClientes;
    protected View layoutBarChartCrescimentoLiquidoDeClientesMensal;
    protected View layoutLineChartClientesAtivos;

    /**
     * The dashboard is the main menu's first screen: opens the menu on it through the given
     * context. The context must be able to start activities.
     */
    public static void startActivity(Context context) {
        MenuSliderActivity.performStartActivity(context);
    }

    /**
     * Inflates and configures only on the first call. Later calls, such as when the fragment's
     * view is recreated, return the same view object, so the charts and text views keep their
     * settings and content and the configuration below is not repeated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This early return keeps every field pointing at the widgets from the first inflation.
        // Without it, each call would replace the widgets and apply all chart settings again.
        if (view != null) {
            return view;
        }

        // attachToRoot is false because the Fragment framework adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.activity_dashboard, container, false);

        layoutLineChartAtendimentosXPedidos = view.findViewById(R.id.layoutLineChartAtendimentosXPedidos);
        layoutPieChartMotivosXAtendimentos = view.findViewById(R.id.layoutPieChartMotivosXAtendimentos);
        layoutPieChartResumoClassesClientes = view.findViewById(R.id.layoutPieChartResumoClassesClientes);
        layoutBarChartCrescimentoLiquidoDeClientesMensal = view.findViewById(R.id.layoutBarChartCrescimentoLiquidoDeClientesMensal);
        layoutLineChartClientesAtivos = view.findViewById(R.id.layoutLineChartClientesAtivos);

        tvNomeVendedor = (TextView) view.findViewById(R.id.tvNomeVendedor);
        tvPeriodoDashboard = (TextView) view.findViewById(R.id.tvPeriodoDashboard);

        // The charts are configured here with no data. Their x-axis formatters look entries up
        // while drawing, so data can be set at any later point.
        buildCombinedChartFaturamentoDiarioXMetasDiarias();
        buildBarChartFaturamentoDiarioXMetasDiarias();
        buildBarChartCrescimentoLiquidoDeClientesMensal();
        buildLineChartClientesAtivosMensal();
        buildLineChartFaturamentoDiarioXMetasDiarias();
        buildLineChartClientesAtivosMensal();
        buildLineChartFaturamentoAcumuladoXMetasAcumuladas();
        buildLineChartAtendimentosXPedidos();
        buildPieChartMotivosXAtendimentos();
        buildPieChartResumoClassesClientes();

        // These lookups do not depend on the chart builds above. Each one is a separate
        // findViewById on the same root.
        tvValorPlanoAcumulado = (TextView) view.findViewById(R.id.tvValorPlanoAcumulado);
        tvDiasUteis = (TextView) view.findViewById(R.id.tvDiasUteis);
        tvTicketMedio = (TextView) view.findViewById(R.id.tvTicketMedio);
        tvPercentualMetaAtingida = (TextView) view.findViewById(R.id.tvPercentualMetaAtingida);
        tvPercentualMetaProspectada = (TextView) view.findViewById(R.id.tvPercentualMetaProspectada);
        tvValorFaturado = (TextView) view.findViewById(R.id.tvValorFaturado);
        tvCpd = (TextView) view.findViewById(R.id.tvCpd);
        tvMediaCpd = (TextView) view.findViewById(R.id.tvMediaCpd);
        tvValorPedidosEmAberto = (TextView) view.findViewById(R.id.tvValorPedidosEmAberto);
        tvQuantidadeDeNotasFiscais = (TextView) view.findViewById(R.id.tvQuantidadeDeNotasFiscais);
        tvQuantidadePedidosEmAberto = (TextView) view.findViewById(R.id.tvQuantidadePedidosEmAberto);

        layoutResumoDoDia = view.findViewById(R.id.layoutResumoDoDia);
        tvQuantidadeDePedidosDoDia = (TextView) view.findViewById(R.id.tvQuantidadeDePedidosDoDia);
        tvValorProspectadoDoDia = (TextView) view.findViewById(R.id.tvValorProspectadoDoDia);
        tvValorDoPlanoDoDia = (TextView) view.findViewById(R.id.tvValorDoPlanoDoDia);
        tvPercentualMetaAtingidaDoDia = (TextView) view.findViewById(R.id.tvPercentualMetaAtingidaDoDia);
        tvQuantidadeDeAtendimentosDoDia = (TextView) view.findViewById(R.id.tvQuantidadeDeAtendimentosDoDia);
        tvPercentualAtendimentosConcretizados = (TextView) view.findViewById(R.id.tvPercentualAtendimentosConcretizados);

        tvResumoDeHoje = (TextView) view.findViewById(R.id.tvResumoDeHoje);
        tvResumoDoMes = (TextView) view.findViewById(R.id.tvResumoDoMes);

        return view;
    }

    /**
     * Shared pie settings: the legend sits to the left of the slices with 12-point text and 7
     * units between entries, and no labels are drawn on the slices. The pie is a full disc with no
     * centre hole, values are shown as given rather than converted to percentages, and touch
     * rotation is turned off so the slices stay fixed.
     */
    private void configureDefaultPieChart(final PieChart chartDefault) {
        chartDefault.setNoDataTextDescription("Não existem dados.");

        Legend l = chartDefault.getLegend();
        l.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
        l.setTextSize(12f);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setStackSpace(30f);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);

        chartDefault.setDrawEntryLabels(false);

        chartDefault.setDrawHoleEnabled(false);
        chartDefault.setUsePercentValues(false);

        chartDefault.setRotationEnabled(false);
    }

    /**
     * Shared setup for a bar chart whose bars are days: zoom is off on both axes and a marker
     * popup appears on touch. Day/month labels go under the bars, currency labels on the left
     * axis, and the right axis has no labels. The x formatter assumes the first data set's entries
     * carry VResumoVendedorPorDia objects as their data; an entry holding any other type fails the
     * cast.
     */
    private void configureDefaultBarChart(final BarChart chartDefault) {
        chartDefault.setNoDataTextDescription("Não existem dados.");

        chartDefault.setScaleXEnabled(false);
        chartDefault.setScaleYEnabled(false);

        chartDefault.setDrawMarkerViews(true);
        // getActivity() supplies the context for the marker layout. It is read while onCreateView
        // runs, when the fragment is attached.
        chartDefault.setMarkerView(new MyMarkerView(getActivity(), R.layout.custom_marker_view));

        // vertical grid lines
        final XAxis xAxis = chartDefault.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // The axis line is hidden, so the width set next only shows if line drawing is turned back
        // on.
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineWidth(1);
        xAxis.setDrawLabels(true);
        // Labels an x position by looking up the entry at that position in the first data set and
        // printing its day and month. An entry whose data has dia 7 and mes 4 gets the label 7/4.
        // If any piece is missing (no data, no first set, a failed or empty lookup, an entry
        // without data), the label is empty instead of an error, so the axis can be drawn before
        // data arrives.
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                final BarData barData = chartDefault.getBarData();
                if (barData == null) {
                    return "";
                }

                final IBarDataSet dataSetByIndex = barData.getDataSetByIndex(0);
                if (dataSetByIndex == null) {
                    return "";
                }

                Entry entry = null;
                // Any exception from the lookup is logged under the tag err and becomes an empty
                // label, so it does not break the chart draw.
                try {
                    entry = dataSetByIndex.getEntryForXPos(value);
                } catch (Exception ex) {
                    Log.e("err", ex.getMessage(), ex);
                }
                if (entry == null) {
                    return "";
                }
                final VResumoVendedorPorDia data = (VResumoVendedorPorDia) entry.getData();
                if (data == null) {
                    return "";
                }
                return String.format("%s/%s", data.getDia(), data.getMes());
            }
        });

        // horizontal grid lines
        final YAxis yLeftAxis = chartDefault.getAxisLeft();
        yLeftAxis.setDrawAxisLine(false);
        yLeftAxis.setAxisLineWidth(1);
        yLeftAxis.setDrawLabels(true);
        // Shows left-axis values as money: each value goes through Formatter with DECIMAL_DOIS and
        // gets an R$ prefix and a space.
        yLeftAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 2;
            }

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                return String.format(
                        "R$ %s",
                        Formatter.getInstance(value, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()
                );
            }
        });

        // horizontal grid lines
        final YAxis yRightAxis = chartDefault.getAxisRight();
        yRightAxis.setDrawAxisLine(false);
        yRightAxis.setAxisLineWidth(1);
        // The right axis shows no labels, so values are read from the left axis only.
        yRightAxis.setDrawLabels(false);
    }

    /**
     * Same setup as the bar default, except the x labels come from the combined chart's line data.
     * If only bar data is set, getLineData gives nothing and every x label stays empty.
     */
    private void configureDefaultCombinedChart(final CombinedChart chartDefault) {
        chartDefault.setNoDataTextDescription("Não existem dados.");

        chartDefault.setDescription("");
        chartDefault.setScaleXEnabled(false);
        chartDefault.setScaleYEnabled(false);

        chartDefault.setDrawMarkerViews(true);
        chartDefault.setMarkerView(new MyMarkerView(getActivity(), R.layout.custom_marker_view));

        // vertical grid lines
        final XAxis xAxis = chartDefault.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineWidth(1);
        xAxis.setDrawLabels(true);
        // Same day/month rule as the bar formatter, but it reads the first line data set. Its
        // entries must carry VResumoVendedorPorDia data.
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                final LineData lineData = chartDefault.getLineData();
                if (lineData == null) {
                    return "";
                }

                final ILineDataSet dataSetByIndex = lineData.getDataSetByIndex(0);
                if (dataSetByIndex == null) {
                    return "";
                }

                Entry entry = null;
                try {
                    entry = dataSetByIndex.getEntryForXPos(value);
                } catch (Exception ex) {
                    Log.e("err", ex.getMessage(), ex);
                }
                if (entry == null) {
                    return "";
                }
                final VResumoVendedorPorDia data = (VResumoVendedorPorDia) entry.getData();
                if (data == null) {
                    return "";
                }
                return String.format("%s/%s", data.getDia(), data.getMes());
            }
        });
        // Lines are drawn first and bars second, so where they overlap the bars are painted over
        // the lines.
        chartDefault.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.BAR
        });
        // horizontal grid lines
        final YAxis yLeftAxis = chartDefault.getAxisLeft();
        yLeftAxis.setDrawAxisLine(false);
        yLeftAxis.setAxisLineWidth(1);
        yLeftAxis.setDrawLabels(true);
        yLeftAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 2;
            }

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                return String.format(
                        "R$ %s",
                        Formatter.getInstance(value, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()
                );
            }
        });

        // horizontal grid lines
        final YAxis yRightAxis = chartDefault.getAxisRight();
        yRightAxis.setDrawAxisLine(false);
        yRightAxis.setAxisLineWidth(1);
        yRightAxis.setDrawLabels(false);
    }

    /**
     * Differs from the bar and combined defaults in two ways: the x axis line stays visible, and
     * both y axes start at 0, so negative values fall outside the drawn range.
     */
    private void configureDefaultLineChart(final LineChart chartDefault) {
        chartDefault.setNoDataTextDescription("Não existem dados.");

        chartDefault.setScaleXEnabled(false);
        chartDefault.setScaleYEnabled(false);

        // vertical grid lines
        final XAxis xAxis = chartDefault.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(1);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                final LineData lineData = chartDefault.getLineData();
                if (lineData == null) {
                    return "";
                }

                final ILineDataSet dataSetByIndex = lineData.getDataSetByIndex(0);
                if (dataSetByIndex == null) {
                    return "";
                }

                Entry entry = null;
                try {
                    entry = dataSetByIndex.getEntryForXPos(value);
                } catch (Exception ex) {
                    Log.e("err", ex.getMessage(), ex);
                }
                if (entry == null) {
                    return "";
                }
                final VResumoVendedorPorDia data = (VResumoVendedorPorDia) entry.getData();
                if (data == null) {
                    return "";
                }
                return String.format("%s/%s", data.getDia(), data.getMes());
            }
        });

        chartDefault.setDrawMarkerViews(true);
        chartDefault.setMarkerView(new MyMarkerView(getActivity(), R.layout.custom_marker_view));

        // horizontal grid lines
        final YAxis yLeftAxis = chartDefault.getAxisLeft();
        yLeftAxis.setDrawAxisLine(false);
        yLeftAxis.setAxisLineWidth(1);
        yLeftAxis.setGridLineWidth(1);
        yLeftAxis.setDrawLabels(true);
        // Fixing the minimum at 0 keeps the baseline at zero. For example, a series running from
        // 900 to 1000 is still plotted from 0 rather than over a narrow range near 900.
        yLeftAxis.setAxisMinValue(0);
        yLeftAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 2;
            }

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                return String.format(
                        "R$ %s",
                        br.com.welsano.utils.formatters.Formatter
                                .getInstance(value, br.com.welsano.utils.formatters.Formatter.FormatTypeEnum.DECIMAL_DOIS)
                                .format()
                );
            }
        });

        // horizontal grid lines
        final YAxis yRightAxis = chartDefault.getAxisRight();
        yRightAxis.setDrawAxisLine(false);
        yRightAxis.setGridLineWidth(1);
        yRightAxis.setAxisLineWidth(1);
        // Matches the left-axis minimum so both y axes start their scale at the same value.
        yRightAxis.setAxisMinValue(0);
        yRightAxis.setDrawLabels(false);
    }

    /**
     * Clears the description and the no-data description, then applies the pie defaults. The
     * defaults run last, so their no-data text replaces the empty one set here.
     */
    private void buildPieChartMotivosXAtendimentos() {
        pieChartMotivosXAtendimentos = (PieChart) view.findViewById(R.id.pieChartMotivosXAtendimentos);
        pieChartMotivosXAtendimentos.setDescription("");
        pieChartMotivosXAtendimentos.setNoDataTextDescription("");
        pieChartMotivosXAtendimentos.setDrawEntryLabels(false);

        configureDefaultPieChart(pieChartMotivosXAtendimentos);
    }

    /**
     * Same steps as the motivos pie, applied to the client-class pie. Here too, the later default
     * call sets the no-data text.
     */
    private void buildPieChartResumoClassesClientes() {
        pieChartResumoClassesClientes = (PieChart) view.findViewById(R.id.pieChartResumoClassesClientes);
        pieChartResumoClassesClientes.setDescription("");
        pieChartResumoClassesClientes.setNoDataTextDescription("");
        pieChartResumoClassesClientes.setDrawEntryLabels(false);

        configureDefaultPieChart(pieChartResumoClassesClientes);
    }

    /**
     * Applies the line defaults first, then replaces the left-axis formatter with INTEIRO
     * formatting and no R$ prefix. In the opposite order, the currency formatter from the defaults
     * would stay in place.
     */
    private void buildLineChartAtendimentosXPedidos() {
        lineChartAtendimentosXPedidos = (LineChart) view.findViewById(R.id.lineChartAtendimentosXPedidos);

        configureDefaultLineChart(lineChartAtendimentosXPedidos);

        final YAxis yLeftAxis = lineChartAtendimentosXPedidos.getAxisLeft();
        yLeftAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 2;
            }

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                return String.format(
                        "%s",
                        br.com.welsano.utils.formatters.Formatter.getInstance(value, br.com.welsano.utils.formatters.Formatter.FormatTypeEnum.INTEIRO).format()
                );
            }
        });

        lineChartAtendimentosXPedidos.setDescription("");
    }

    /**
     * Looks up the combined chart and applies the combined defaults. Its x labels therefore depend
     * on the line data set in it.
     */
    private void buildCombinedChartFaturamentoDiarioXMetasDiarias() {
        combinedChartFaturamentoDiarioXMetasDiarias = (CombinedChart) view.findViewById(R.id.combinedChartFaturamentoDiarioXMetasDiarias);

        configureDefaultCombinedChart(combinedChartFaturamentoDiarioXMetasDiarias);
        combinedChartFaturamentoDiarioXMetasDiarias.setDescription("");
    }

    /**
     * Looks up the daily bar chart and applies the bar defaults. Its entries must carry
     * VResumoVendedorPorDia data for the x labels to appear.
     */
    private void buildBarChartFaturamentoDiarioXMetasDiarias() {
        barChartFaturamentoDiarioXMetasDiarias = (BarChart) view.findViewById(R.id.barChartFaturamentoDiarioXMetasDiarias);

        configureDefaultBarChart(barChartFaturamentoDiarioXMetasDiarias);
        barChartFaturamentoDiarioXMetasDiarias.setDescription("");
    }

    /**
     * Configured directly rather than through configureDefaultBarChart, because its x labels come
     * from VResumoClasseClienteMensal entries and its left axis shows integers, not money. Marker
     * drawing is off, so the marker view set next is stored but not shown on touch.
     */
    private void buildBarChartCrescimentoLiquidoDeClientesMensal() {
        barChartCrescimentoLiquidoDeClientesMensal = (BarChart) view.findViewById(R.id.barChartCrescimentoLiquidoDeClientesMensal);

        barChartCrescimentoLiquidoDeClientesMensal.setDescription("");
        barChartCrescimentoLiquidoDeClientesMensal.setNoDataTextDescription("Não existem dados.");

        barChartCrescimentoLiquidoDeClientesMensal.setScaleXEnabled(false);
        barChartCrescimentoLiquidoDeClientesMensal.setScaleYEnabled(false);

        barChartCrescimentoLiquidoDeClientesMensal.setDrawMarkerViews(false);
        barChartCrescimentoLiquidoDeClientesMensal.setMarkerView(new MyMarkerView(getActivity(), R.layout.custom_marker_view));

        // vertical grid lines
        final XAxis xAxis = barChartCrescimentoLiquidoDeClientesMensal.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps the x labels on whole steps, so each label lines up with one bar
        // position (0, 1, 2) instead of falling between bars at 0.5.
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(false);

        // Fetched here but configured after the x formatter; the two settings do not depend on
        // each other.
        final YAxis yLeftAxis = barChartCrescimentoLiquidoDeClientesMensal.getAxisLeft();
        // The label is the anoMes of the entry at that position. As well as the usual empty cases,
        // it also returns an empty label when anoMes is null.
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                final BarData barData = barChartCrescimentoLiquidoDeClientesMensal.getBarData();
                if (barData == null) {
                    return "";
                }

                final IBarDataSet dataSetByIndex = barData.getDataSetByIndex(0);
                if (dataSetByIndex == null) {
                    return "";
                }

                Entry entry = null;
                try {
                    entry = dataSetByIndex.getEntryForXPos(value);

                } catch (Exception ex) {
                    Log.e("err", ex.getMessage(), ex);
                }
                if (entry == null) {
                    return "";
                }
                final VResumoClasseClienteMensal data = (VResumoClasseClienteMensal) entry.getData();
                if (data == null) {
                    return "";
                }

                if (data.getAnoMes() == null) {
                    return "";
                }
                return String.format("%s", data.getAnoMes());
            }
        });

        // Integer labels through Formatter with INTEIRO and no currency prefix, with 0 decimal
        // digits reported.
        yLeftAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                return String.format(
                        "%s",
                        br.com.welsano.utils.formatters.Formatter.getInstance(value, br.com.welsano.utils.formatters.Formatter.FormatTypeEnum.INTEIRO).format()
                );
            }
        });
    }

    /**
     * Applies the line-chart settings by hand with two differences: the x labels read anoMes from
     * VResumoClasseClienteMensal entries, and the left axis uses INTEIRO formatting. onCreateView
     * calls it twice; each call looks the chart up again and sets the same values, so the end
     * state matches a single call.
     */
    private void buildLineChartClientesAtivosMensal() {
        lineChartClientesAtivosMensal = (LineChart) view.findViewById(R.id.lineChartClientesAtivosMensal);

        lineChartClientesAtivosMensal.setNoDataTextDescription("Não existem dados.");

        lineChartClientesAtivosMensal.setScaleXEnabled(false);
        lineChartClientesAtivosMensal.setScaleYEnabled(false);

        // vertical grid lines
        final XAxis xAxis = lineChartClientesAtivosMensal.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(1);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                final LineData lineData = lineChartClientesAtivosMensal.getLineData();
                if (lineData == null) {
                    return "";
                }

                final ILineDataSet dataSetByIndex = lineData.getDataSetByIndex(0);
                if (dataSetByIndex == null) {
                    return "";
                }

                Entry entry = null;
                try {
                    entry = dataSetByIndex.getEntryForXPos(value);
                } catch (Exception ex) {
                    Log.e("err", ex.getMessage(), ex);
                }
                if (entry == null) {
                    return "";
                }
                final VResumoClasseClienteMensal data = (VResumoClasseClienteMensal) entry.getData();
                if (data == null) {
                    return "";
                }
                return String.format("%s", data.getAnoMes());
            }
        });

        lineChartClientesAtivosMensal.setDrawMarkerViews(true);
        lineChartClientesAtivosMensal.setMarkerView(new MyMarkerView(getActivity(), R.layout.custom_marker_view));

        // horizontal grid lines
        final YAxis yLeftAxis = lineChartClientesAtivosMensal.getAxisLeft();
        yLeftAxis.setDrawAxisLine(false);
        yLeftAxis.setAxisLineWidth(1);
        yLeftAxis.setGridLineWidth(1);
        yLeftAxis.setDrawLabels(true);
        // Counts start at 0 on both y axes, as in the line defaults.
        yLeftAxis.setAxisMinValue(0);
        yLeftAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getFormattedValue(final float value, final AxisBase axis) {
                return String.format(
                        "%s",
                        br.com.welsano.utils.formatters.Formatter.getInstance(value, br.com.welsano.utils.formatters.Formatter.FormatTypeEnum.INTEIRO).format()
                );
            }
        });

        // horizontal grid lines
        final YAxis yRightAxis = lineChartClientesAtivosMensal.getAxisRight();
        yRightAxis.setDrawAxisLine(false);
        yRightAxis.setGridLineWidth(1);
        yRightAxis.setAxisLineWidth(1);
        yRightAxis.setAxisMinValue(0);
        yRightAxis.setDrawLabels(false);

        lineChartClientesAtivosMensal.setDescription("");
    }

    /**
     * Looks up this line chart and applies the shared line defaults: day/month x labels, R$
     * left-axis labels and a zero baseline.
     */
    private void buildLineChartFaturamentoDiarioXMetasDiarias() {
        lineChartFaturamentoDiarioXMetasDiarias = (LineChart) view.findViewById(R.id.lineChartFaturamentoDiarioXMetasDiarias);

        configureDefaultLineChart(lineChartFaturamentoDiarioXMetasDiarias);
        lineChartFaturamentoDiarioXMetasDiarias.setDescription("");
    }

    /**
     * Applies the same line defaults to the chart with id
     * lineChartFaturamentoAcumuladoXMetasAcumuladas. Its entries must carry VResumoVendedorPorDia
     * data for the x labels to appear.
     */
    private void buildLineChartFaturamentoAcumuladoXMetasAcumuladas() {
        lineChartFaturamentoAcumuladoXMetasAcumuladas = (LineChart) view.findViewById(R.id.lineChartFaturamentoAcumuladoXMetasAcumuladas);

        configureDefaultLineChart(lineChartFaturamentoAcumuladoXMetasAcumuladas);
        lineChartFaturamentoAcumuladoXMetasAcumuladas.setDescription("");
    }
}
