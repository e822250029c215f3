/*
 * Fills the salesperson dashboard for the person and month chosen in the filter: month and day
 * summaries, plus the charts. It uses the same task loop as the other screens. processoAExecutar
 * chooses the work that executeTask runs, and executeOnSuccess always redraws. dashboardService
 * holds state: loadData stores the results, and updateViewCarregarDados later reads them through
 * getters and the setData methods, so a load must finish before the view update. The view fields
 * it writes are inherited from DashboardActivityComponentes, and exibirGraficosAtendimentos
 * carries the visit-registration setting from the task to the view update.
 */
package br.com.welsano.catalogo.activitys.dashboard;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroDashboard;
import br.com.welsano.catalogo.beans.views.VResumoCalendario;
import br.com.welsano.catalogo.beans.views.VResumoMovimentacao;
import br.com.welsano.catalogo.beans.views.VResumoVendedorPorDia;
import br.com.welsano.catalogo.beans.views.VResumoVendedorPorPeriodo;
import br.com.welsano.catalogo.service.DashboardService;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.Calendar;

/**
 * Dashboard do vendedor: resumo do mês e do dia, e os gráficos de faturamento x metas,
 * atendimentos e classes de clientes, para o vendedor e o mês escolhidos no filtro.
 */
public class DashboardFragment extends DashboardActivityComponentes implements ITransacao {

    private static final int INICIALIZAR = 1;
    private static final int CARREGAR_DADOS = 2;

    private TransacaoFragmentTask task;
    /**
     * Starts as INICIALIZAR because onCreate launches initialization right away.
     */
    private int processoAExecutar = INICIALIZAR;

    private DialogFragmentFiltroDashboard dialogFragmentFiltro;
    private DashboardService dashboardService;
    private SystemService systemService;
    /**
     * Read during the task and used later by updateViewCarregarDados to show or hide the visit
     * charts.
     */
    private boolean exibirGraficosAtendimentos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The task starts here, and its success writes to the inherited view fields, so those
        // views must exist by the time it completes.
        taskInicializar();
    }

    private void taskInicializar() {
        // Set before the task is built, because executeTask reads it when the task runs.
        processoAExecutar = INICIALIZAR;
        task = new TransacaoFragmentTask(getActivity(), this, getString(R.string.str_inicializando_sistema), getString(R.string.str_inicializando_configuracoes));
        task.execute();
    }

    private void taskCarregarDados() {
        processoAExecutar = CARREGAR_DADOS;
        task = new TransacaoFragmentTask(getActivity(), this, getString(R.string.str_pesquisando), getString(R.string.str_buscando_informacoes));
        task.execute();
    }

    private void executeTaskInicializar() {
        dialogFragmentFiltro = new DialogFragmentFiltroDashboard();
        dialogFragmentFiltro.initilizeDialogFragment(this);
        dashboardService = new DashboardService(getActivity());
        systemService = new SystemService(getActivity());
        // Initialization ends with a load, so the first success has data to show, just as a reload
        // does.
        executeTaskCarregarDados();
    }

    /**
     * Carrega o mês da data base do filtro, do primeiro dia até a data base, para o vendedor do
     * filtro (o logado quando nenhum foi escolhido).
     */
    private void executeTaskCarregarDados() {
        DialogFragmentFiltroDashboard.Parametros parametros = dialogFragmentFiltro.getParametros();
        // The results stay inside dashboardService. The getters and setData calls in
        // updateViewCarregarDados return what this call loaded.
        dashboardService.loadData(parametros.getvVendedor().getId(), parametros.getDataBase());
        // Read here, inside the task, and kept in a field instead of being looked up during the
        // view update.
        exibirGraficosAtendimentos = systemService.verificarControleRegistroDeAtendimentos();
    }

    private void updateViewCarregarDados() {
        // Uses the same filter parameters as the load, so the header and the data match.
        DialogFragmentFiltroDashboard.Parametros parametros = dialogFragmentFiltro.getParametros();
        VResumoMovimentacao vResumoMovimentacao = dashboardService.getvResumoMovimentacao();
        VResumoVendedorPorPeriodo vResumoVendedorPorPeriodo = dashboardService.getvResumoVendedorPorPeriodo();
        VResumoCalendario vResumoCalendario = dashboardService.getvResumoCalendario();
        VResumoVendedorPorDia vResumoVendedorPorDia = dashboardService.getvResumoVendedorPorDia();

        tvNomeVendedor.setText(Formatter.getInstance(parametros.getvVendedor().getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        // The period runs from the filter's start date to the base date, both in the short DATE
        // format.
        tvPeriodoDashboard.setText(String.format("%s até %s",
                Formatter.getInstance(parametros.getDataInicial(), Formatter.FormatTypeEnum.DATE).format(),
                Formatter.getInstance(parametros.getDataBase(), Formatter.FormatTypeEnum.DATE).format()));

        // resumo do mês
        tvResumoDoMes.setText(String.format("Resumo do mês %02d/%d", parametros.getDataBase().get(Calendar.MONTH) + 1, parametros.getDataBase().get(Calendar.YEAR)));
        tvValorPlanoAcumulado.setText(String.format("Plano acumulado: R$ %s", decimal(vResumoMovimentacao.getValorMetaAcumulada())));
        tvValorFaturado.setText(String.format("Faturado: R$ %s", decimal(vResumoMovimentacao.getValorFaturadoLiquido())));
        tvTicketMedio.setText(String.format("Ticket médio: R$ %s", decimal(vResumoMovimentacao.getValorTicketMedio())));
        tvPercentualMetaAtingida.setText(String.format("Meta atingida: %s", percentual(vResumoMovimentacao.getPercentualPlanoAtingido())));
        tvPercentualMetaProspectada.setText(String.format("Meta prospectada: %s", percentual(vResumoMovimentacao.getPercentualPlanoProspectado())));
        tvValorPedidosEmAberto.setText(String.format("Pedidos em aberto: R$ %s", decimal(vResumoMovimentacao.getValorPedidosEmAberto())));
        tvQuantidadeDeNotasFiscais.setText(String.format("Notas fiscais: %s", inteiro(vResumoMovimentacao.getQuantidadeNotasFiscais())));
        tvQuantidadePedidosEmAberto.setText(String.format("Quantidade de pedidos em aberto: %s", inteiro(vResumoMovimentacao.getQuantidadePedidosEmAberto())));
        // With no calendar summary the working-days label is left blank.
        if (vResumoCalendario == null) {
            tvDiasUteis.setText("");
        } else {
            // Shows worked days over working days, for example 12/22 dias úteis.
            tvDiasUteis.setText(String.format("%s/%s dias úteis", vResumoCalendario.getDiasTrabalhados(), vResumoCalendario.getQuantidadeDiasUteis()));
        }
        // With no period summary the CPD labels show zero instead of being left blank.
        if (vResumoVendedorPorPeriodo == null) {
            tvCpd.setText(String.format("CPD: %s", inteiro(0)));
            tvMediaCpd.setText(String.format("Média CPD: %s", decimal(0)));
        } else {
            tvCpd.setText(String.format("CPD: %s", inteiro(vResumoVendedorPorPeriodo.getCpd())));
            tvMediaCpd.setText(String.format("Média CPD: %s", decimal(vResumoVendedorPorPeriodo.getMediaCpd())));
        }

        // resumo do dia: o último dia carregado, que é a data base
        if (vResumoVendedorPorDia == null) {
            // With no movement on the base date the day block is hidden and only this message
            // stays visible.
            tvResumoDeHoje.setText("Nenhuma movimentação no dia");
            layoutResumoDoDia.setVisibility(View.GONE);
        } else {
            tvResumoDeHoje.setText(String.format("Resumo do dia %s", Formatter.getInstance(vResumoVendedorPorDia.getData(), Formatter.FormatTypeEnum.DATE).format()));
            layoutResumoDoDia.setVisibility(View.VISIBLE);
            tvQuantidadeDePedidosDoDia.setText(String.format("Pedidos: %s", inteiro(vResumoVendedorPorDia.getQuantidadePedidos())));
            tvValorProspectadoDoDia.setText(String.format("Prospectado: R$ %s", decimal(vResumoVendedorPorDia.getValorVendaProspectada())));
            tvValorDoPlanoDoDia.setText(String.format("Plano do dia: R$ %s", decimal(vResumoVendedorPorDia.getMetaDiaria())));
            tvPercentualMetaAtingidaDoDia.setText(String.format("Meta do dia: %s", percentual(vResumoVendedorPorDia.getPercentualMetaProspectadaDia())));
            tvQuantidadeDeAtendimentosDoDia.setText(String.format("Atendimentos: %s", inteiro(vResumoVendedorPorDia.getQuantidadeAtendimentos())));
            // Guards the division by zero. With 4 completed out of 10 visits the value is 4 *
            // 100.0 / 10 = 40.0. With 0 visits it is 0.0.
            double percentualConcretizados = vResumoVendedorPorDia.getQuantidadeAtendimentos() == 0 ? 0.0
                    : vResumoVendedorPorDia.getQuantidadeAtendimentosConcretizados() * 100.0 / vResumoVendedorPorDia.getQuantidadeAtendimentos();
            tvPercentualAtendimentosConcretizados.setText(String.format("Atendimentos concretizados: %s", percentual(percentualConcretizados)));
        }

        // The four revenue-versus-target charts are always filled from the data loaded by
        // loadData.
        dashboardService.setDataCombinedFaturamentoDiarioXMetasDiarias(combinedChartFaturamentoDiarioXMetasDiarias);
        dashboardService.setDataBarFaturamentoDiarioXMetasDiarias(barChartFaturamentoDiarioXMetasDiarias);
        dashboardService.setDataFaturamentoDiarioXMetasDiarias(lineChartFaturamentoDiarioXMetasDiarias);
        dashboardService.setDataFaturamentoAcumuladoXMetasAcumuladas(lineChartFaturamentoAcumuladoXMetasAcumuladas);

        // os gráficos de atendimentos só valem quando o vendedor registra as visitas
        layoutLineChartAtendimentosXPedidos.setVisibility(exibirGraficosAtendimentos ? View.VISIBLE : View.GONE);
        // Both visit charts follow the same flag. Their data is set below whether or not they are
        // visible.
        layoutPieChartMotivosXAtendimentos.setVisibility(exibirGraficosAtendimentos ? View.VISIBLE : View.GONE);
        dashboardService.setDataAtendimentosXPedidos(lineChartAtendimentosXPedidos);
        dashboardService.setDataMotivosXAtendimentos(pieChartMotivosXAtendimentos);

        // os gráficos de classes de clientes seguem a configuração
        boolean classes = dashboardService.habilitarGraficoAnaliseClassesClientes();
        // The pie chart depends on the first flag. The monthly bar chart and the active-clients
        // line chart depend on the second.
        boolean classesMensal = dashboardService.habilitarGraficoAnaliseClassesClientesMensal();
        layoutPieChartResumoClassesClientes.setVisibility(classes ? View.VISIBLE : View.GONE);
        layoutBarChartCrescimentoLiquidoDeClientesMensal.setVisibility(classesMensal ? View.VISIBLE : View.GONE);
        layoutLineChartClientesAtivos.setVisibility(classesMensal ? View.VISIBLE : View.GONE);
        // All three client charts receive data regardless of the visibility chosen above.
        dashboardService.setDataResumoClassesClientes(pieChartResumoClassesClientes);
        dashboardService.setDataBarCrescimentoLiquidoDeClientesMensal(barChartCrescimentoLiquidoDeClientesMensal);
        dashboardService.setDataClientesAtivosMensal(lineChartClientesAtivosMensal);
    }

    /**
     * Every money and decimal label goes through this helper, so all of them share the
     * DECIMAL_DOIS format.
     */
    private static String decimal(double valor) {
        return Formatter.getInstance(valor, Formatter.FormatTypeEnum.DECIMAL_DOIS).format();
    }

    private static String percentual(double valor) {
        // The doubled percent sign prints a literal percent. For 12.5 the result is the formatted
        // decimal followed by a space and a percent sign.
        return String.format("%s %%", decimal(valor));
    }

    private static String inteiro(int valor) {
        // Counts use the INTEIRO format, including the zero fallback for CPD.
        return Formatter.getInstance(valor, Formatter.FormatTypeEnum.INTEIRO).format();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items already in the menu so only this screen's items are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_dashboard, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnReload:
                taskCarregarDados();
                return true;
            case R.id.btnFiltro:
                // The dialog exists only once initialization has run, so the filter button does
                // nothing before then.
                if (dialogFragmentFiltro != null) {
                    dialogFragmentFiltro.showDialog();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositiveClick() {
        // Reloads with the values chosen in the dialog.
        taskCarregarDados();
    }

    @Override
    public void onNegativeClick() {
        // The base dialog has already reset the fields, so this reload uses the default vendor and
        // date.
        taskCarregarDados();
    }

    @Override
    public void executeTask() throws Exception {
        // Any mode other than the two known ones runs nothing.
        switch (processoAExecutar) {
            case INICIALIZAR:
                executeTaskInicializar();
                break;
            case CARREGAR_DADOS:
                executeTaskCarregarDados();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // Runs after both modes, because initialization also loads the data.
        updateViewCarregarDados();
    }

    @Override
    public void executeOnError(Throwable e) {
        // The exception message is put into the error string resource and shown in an alert.
        AndroidHelper.alertDialog(getActivity(), String.format(getString(R.string.str_erro_durante_o_processo), e.getMessage()), R.drawable.error_small);
    }
}
