/*
 * Shows a salesperson's commission entries and a summary of their sales for a period, with filters
 * taken from a filter dialog. onCreate starts an initialization task that builds the filter dialog
 * and the two services. onViewCreated then starts a load task. The load reads the dialog's
 * parameters and criteria, fills the entry list, the commission summary list and the period
 * summary, and on success pushes them into the widgets and adapters. Both tasks share the
 * fragment's fields, so loading depends on initialization having already set the dialog and the
 * services. A reload is triggered by the menu or by either dialog button.
 */
package br.com.welsano.catalogo.activitys.comissoes;

import android.app.Fragment;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.ComissaoLancamentoAdapter;
import br.com.welsano.catalogo.activitys.adapters.VResumoComissaoAdapter;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroComissoesNew;
import br.com.welsano.catalogo.activitys.faturamento.DetalhesNotaFiscalActivity;
import br.com.welsano.catalogo.beans.TipoComissaoEnum;
import br.com.welsano.catalogo.beans.views.VComissaoLancamento;
import br.com.welsano.catalogo.beans.views.VResumoComissao;
import br.com.welsano.catalogo.beans.views.VResumoVendedorPorPeriodo;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.ComissaoService;
import br.com.welsano.catalogo.service.MovimentacaoService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.Cronometro;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

/**
 * Acts as the filter dialog's callback, so closing the dialog with either button reloads the data
 * using the newly chosen filters.
 */
public class ComissoesNewFragment extends Fragment implements IDialogFragmentCallback {

    private ComissaoService comissoesService;
    private MovimentacaoService movimentacaoService;

    /**
     * Filled by executeTaskCarregarDados and read later by the success callback, the scroll
     * listener and updateViewTotalizadores; null until the first load has run.
     */
    private List<VComissaoLancamento> vComissaoLancamentoList = null;
    private List<VResumoComissao> vResumoComissaoList = null;
    /**
     * After a load this is never null, because a missing result is replaced by an empty instance.
     */
    private VResumoVendedorPorPeriodo vResumoVendedorPorPeriodo = null;

    /**
     * Created during initialization and used as the single source of the salesperson, the dates
     * and the query criteria; the load task dereferences it without a null check.
     */
    private DialogFragmentFiltroComissoesNew dialogFragmentFiltroNew = null;
    private ComissaoLancamentoAdapter comissaoLancamentoAdapter;
    private VResumoComissaoAdapter vResumoComissaoAdapter;

    /**
     * Kept so a new load is skipped while the previous one still reports RUNNING, avoiding
     * overlapping queries that write the same list fields.
     */
    private TransacaoFragmentTask transacaoFragmentTaskCarregarDados;
    private TransacaoFragmentTask transacaoFragmentTaskInicializar;

    private View btnVisualizarResumo;
    private View btnVisualizarDetalhes;
    private View layoutComissoesResumo;
    private View layoutComissoesDetalhes;
    private View layoutComRemuneracoes;
    private View layoutSemRemuneracoes;
    private View layoutNenhumRegistro;

    private ImageView ivMetaDown;
    private ImageView ivMetaUp;

    private ListView listViewLancamentos;
    private ListView listViewResumoComissoes;

    private TextView tvNomeVendedor;
    private TextView tvPeriodoComissoes;
    private TextView tvDataCabecalho;

    private TextView tvTotalRegistros;
    private TextView tvCPD;
    private TextView tvMediaCPD;
    private TextView tvClientesNovos;
    private TextView tvValorTotalFaturado;
    private TextView tvValorPedidosEmAberto;
    private TextView tvValorTotalDevolucoes;
    private TextView tvValorTotalVendas;
    private TextView tvPlanoAcumulado;
    private TextView tvPercentualPlanoAtingido;
    private TextView tvValorTotalFrete;
    private TextView tvValorCarteira;
    private TextView tvValorTotalAtraso;
    private TextView tvPercentualAtraso;
    private TextView tvDiasUteis;
    private TextView tvDiasUteisResumo;
    private TextView tvValorTotalComissoes;

    /**
     * Cached root view; onCreateView returns it on later calls, so all widget fields and listeners
     * stay bound to the same hierarchy.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On recreation the already-inflated hierarchy is returned as is, skipping the
        // findViewById calls and listener setup below.
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_comissoes_new, container, false);

        layoutComissoesResumo = view.findViewById(R.id.layoutComissoesResumo);
        layoutComissoesDetalhes = view.findViewById(R.id.layoutComissoesDetalhes);

        btnVisualizarDetalhes = view.findViewById(R.id.btnVisualizarDetalhes);
        btnVisualizarResumo = view.findViewById(R.id.btnVisualizarResumo);

        // The two buttons switch between the summary layout and the details layout, always keeping
        // exactly one of them visible and updating the activity title to match.
        btnVisualizarDetalhes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                layoutComissoesResumo.setVisibility(View.GONE);
                layoutComissoesDetalhes.setVisibility(View.VISIBLE);
                getActivity().setTitle(getString(R.string.title_activity_detalhe_consulta_comissoes));
            }
        });

        btnVisualizarResumo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                layoutComissoesResumo.setVisibility(View.VISIBLE);
                layoutComissoesDetalhes.setVisibility(View.GONE);
                getActivity().setTitle(getString(R.string.title_activity_detalhe_consulta_comissoes_detalhes));
            }
        });

        ivMetaDown = (ImageView) view.findViewById(R.id.ivMetaDown);
        ivMetaUp = (ImageView) view.findViewById(R.id.ivMetaUp);

        tvNomeVendedor = (TextView) view.findViewById(R.id.tvNomeVendedor);
        tvPeriodoComissoes = (TextView) view.findViewById(R.id.tvPeriodoComissoes);
        tvDataCabecalho = (TextView) view.findViewById(R.id.tvDataCabecalho);

        listViewLancamentos = (ListView) view.findViewById(R.id.listViewLancamentos);
        // Opens invoice details only for an entry that exists, has a nonzero origin key, and has
        // origin NotaFiscal or Devolucao; any other origin falls through the switch and does
        // nothing.
        listViewLancamentos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VComissaoLancamento vComissaoLancamento = (VComissaoLancamento) comissaoLancamentoAdapter.getItem(i);
                if (vComissaoLancamento == null) {
                    return;
                } else if (vComissaoLancamento.getfKOrigem() == 0) {
                    return;
                } else {
                    switch (vComissaoLancamento.getOrigemComissaoEnum()) {
                        case NotaFiscal:
                        case Devolucao:
                            DetalhesNotaFiscalActivity.performStartActivity(getActivity(), vComissaoLancamento.getfKOrigem());
                            break;
                    }
                }
            }
        });
        // Keeps the header date in step with the first visible row while scrolling, showing that
        // entry's launch date in long form.
        listViewLancamentos.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override public void onScroll(AbsListView absListView, int firstVisibleItem, int i2, int i3) {
                // Scroll events can arrive before the first load has finished, so there is no list
                // or adapter yet to read from.
                if (vComissaoLancamentoList == null) {
                    return;
                }
                if (comissaoLancamentoAdapter != null && !comissaoLancamentoAdapter.isEmpty()) {
                    VComissaoLancamento vComissaoLancamento = (VComissaoLancamento) comissaoLancamentoAdapter.getItem(listViewLancamentos.getFirstVisiblePosition());
                    tvDataCabecalho.setText(String.format("%s", Formatter.getInstance(vComissaoLancamento.getDataLancamento(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format()));
                }
            }
        });

        layoutComRemuneracoes = view.findViewById(R.id.layoutComRemuneracoes);
        layoutSemRemuneracoes = view.findViewById(R.id.layoutSemRemuneracoes);
        listViewResumoComissoes = (ListView) view.findViewById(R.id.listViewResumoComissoes);
        layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);

        tvTotalRegistros = (TextView) view.findViewById(R.id.tvTotalRegistros);
        tvCPD = (TextView) view.findViewById(R.id.tvCPD);
        tvMediaCPD = (TextView) view.findViewById(R.id.tvMediaCPD);
        tvClientesNovos = (TextView) view.findViewById(R.id.tvClientesNovos);
        tvValorTotalFaturado = (TextView) view.findViewById(R.id.tvValorTotalFaturado);
        tvValorPedidosEmAberto = (TextView) view.findViewById(R.id.tvValorPedidosEmAberto);
        tvValorTotalDevolucoes = (TextView) view.findViewById(R.id.tvValorTotalDevolucoes);
        tvValorTotalVendas = (TextView) view.findViewById(R.id.tvValorTotalVendas);
        tvPlanoAcumulado = (TextView) view.findViewById(R.id.tvPlanoAcumulado);
        tvPercentualPlanoAtingido = (TextView) view.findViewById(R.id.tvPercentualPlanoAtingido);
        tvValorTotalFrete = (TextView) view.findViewById(R.id.tvValorTotalFrete);
        tvValorCarteira = (TextView) view.findViewById(R.id.tvValorCarteira);
        tvValorTotalAtraso = (TextView) view.findViewById(R.id.tvValorTotalAtraso);
        tvPercentualAtraso = (TextView) view.findViewById(R.id.tvPercentualAtraso);
        tvDiasUteis = (TextView) view.findViewById(R.id.tvDiasUteis);
        tvDiasUteisResumo = (TextView) view.findViewById(R.id.tvDiasUteisResumo);
        tvValorTotalComissoes = (TextView) view.findViewById(R.id.tvValorTotalComissoes);

        return view;
    }

    /**
     * Fills the header and totals from vResumoVendedorPorPeriodo and the filter parameters. It
     * requires both to be set, which the load step guarantees before the success callback runs.
     */
    private void updateViewTotalizadores() {
        // The arrow shows below-target (down) only when the achieved percentage is under 100. For
        // example, 99.5 shows the down arrow and 100 shows the up arrow.
        if (vResumoVendedorPorPeriodo.getPercentualPlanoAtingido() < 100) {
            ivMetaDown.setVisibility(View.VISIBLE);
            ivMetaUp.setVisibility(View.GONE);
        } else {
            ivMetaDown.setVisibility(View.GONE);
            ivMetaUp.setVisibility(View.VISIBLE);
        }
        // The percentage colour falls into three bands: under 90, from 90 up to but not including
        // 100, and 100 or more. For example, 95 gets the middle colour. The bands do not overlap,
        // so exactly one colour is applied.
        if (vResumoVendedorPorPeriodo.getPercentualPlanoAtingido() < 90) {
            tvPercentualPlanoAtingido.setTextColor(Color.parseColor("#d9534f"));
        }
        if (vResumoVendedorPorPeriodo.getPercentualPlanoAtingido() >= 90 && vResumoVendedorPorPeriodo.getPercentualPlanoAtingido() < 100) {
            tvPercentualPlanoAtingido.setTextColor(Color.parseColor("#f0ad4e"));
        }
        if (vResumoVendedorPorPeriodo.getPercentualPlanoAtingido() >= 100) {
            tvPercentualPlanoAtingido.setTextColor(Color.parseColor("#26b99a"));
        }

        tvNomeVendedor.setText(Formatter.getInstance(dialogFragmentFiltroNew.getParametros().getvVendedor().getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        // The period label runs from the filter's start date to its base date, not to any date
        // taken from the loaded data.
        tvPeriodoComissoes.setText(String.format("%s até %s", Formatter.getInstance(dialogFragmentFiltroNew.getParametros().getDataInicial(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format(),
                                                 Formatter.getInstance(dialogFragmentFiltroNew.getParametros().getDataBase(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format()));

        tvTotalRegistros.setText(String.format("%s", vResumoVendedorPorPeriodo.getQuantidadePedidos()));
        tvCPD.setText(String.format("%s", vResumoVendedorPorPeriodo.getCpd()));
        tvMediaCPD.setText(String.format("%s", Formatter.getInstance(vResumoVendedorPorPeriodo.getMediaCpd(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        tvClientesNovos.setText(String.format("%s", vResumoVendedorPorPeriodo.getClientesNovos()));
        tvValorTotalFaturado.setText(String.format("%s", Formatter.getInstance(vResumoVendedorPorPeriodo.getValorFaturadoSemFrete(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        tvValorPedidosEmAberto.setText(String.format("%s", Formatter.getInstance(vResumoVendedorPorPeriodo.getValorPedidosAbertos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        tvValorTotalDevolucoes.setText(String.format("%s", Formatter.getInstance(vResumoVendedorPorPeriodo.getValorDevolucoes(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        tvValorTotalVendas.setText(String.format("%s", Formatter.getInstance(vResumoVendedorPorPeriodo.getValorTotalDasVendas(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        tvPlanoAcumulado.setText(String.format("%s", Formatter.getInstance(vResumoVendedorPorPeriodo.getMetaAcumulada(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        // Unlike its neighbours, this value is not wrapped in String.format; the result is the
        // same formatted text.
        tvPercentualPlanoAtingido.setText(Formatter.getInstance(vResumoVendedorPorPeriodo.getPercentualPlanoAtingido(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalFrete.setText(String.format("%s", Formatter.getInstance(vResumoVendedorPorPeriodo.getValorFreteFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        tvValorCarteira.setText(String.format("%s", Formatter.getInstance(vResumoVendedorPorPeriodo.getValorCarteira(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        tvValorTotalAtraso.setText(String.format("%s", Formatter.getInstance(vResumoVendedorPorPeriodo.getValorAtrasoCarteira(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        tvPercentualAtraso.setText(String.format("%s", Formatter.getInstance(vResumoVendedorPorPeriodo.getPercentualAtrasoCarteira(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        // The same worked-days value feeds two labels. For example, 12 worked out of 21 working
        // days shows "12 dias úteis" and "12/21".
        tvDiasUteis.setText(String.format("%s dias úteis", vResumoVendedorPorPeriodo.getDiasTrabalhados()));
        tvDiasUteisResumo.setText(String.format("%s/%s", vResumoVendedorPorPeriodo.getDiasTrabalhados(), vResumoVendedorPorPeriodo.getDiasUteis()));

        // With no commission rows, the total is shown as a formatted zero and the no-remuneration
        // layout replaces the list layout.
        if (vResumoComissaoList == null || vResumoComissaoList.isEmpty()) {
            tvValorTotalComissoes.setText(String.format("%s", Formatter.getInstance(0.0, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
            layoutComRemuneracoes.setVisibility(View.GONE);
            layoutSemRemuneracoes.setVisibility(View.VISIBLE);
        } else {
            layoutComRemuneracoes.setVisibility(View.VISIBLE);
            layoutSemRemuneracoes.setVisibility(View.GONE);

            // Net total: Negativo rows are subtracted, Positivo rows are added, and rows of any
            // other type are ignored. For example, Positivo 500.00 and Negativo 120.00 give
            // 380.00.
            double totalComissoes = 0.0;
            for (VResumoComissao vResumoComissao : vResumoComissaoList) {
                if (vResumoComissao.getTipoComissaoEnum() == TipoComissaoEnum.Negativo) {
                    totalComissoes -= vResumoComissao.getValorComissao();
                }
                if (vResumoComissao.getTipoComissaoEnum() == TipoComissaoEnum.Positivo) {
                    totalComissoes += vResumoComissao.getValorComissao();
                }
            }

            tvValorTotalComissoes.setText(String.format("%s", Formatter.getInstance(totalComissoes, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        }


    }

    /**
     * Fragments must have a public no-argument constructor so the framework can recreate them.
     */
    public ComissoesNewFragment() {
        super();
    }

    /**
     * Enables this fragment's menu and starts initialization before any view exists, so the dialog
     * and services can be ready by the time the load runs.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        taskInicializar();
    }

    /**
     * Runs on every view creation, including when the cached view is returned, so returning to the
     * fragment reloads the data.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        taskCarregarDados();
    }

    /**
     * Does nothing while an initialization task is still running. Otherwise it builds a fresh
     * task; a failure is shown in an alert with the error message.
     */
    private void taskInicializar() {
        if (transacaoFragmentTaskInicializar != null && transacaoFragmentTaskInicializar.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        transacaoFragmentTaskInicializar = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override public void executeTask() { executeTaskInicializar(); }
            @Override public void executeOnSuccess() { }
            @Override public void executeOnError(Throwable error) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + error.getMessage(), R.drawable.error_small);
            }
        }, R.string.str_msg_inicializando_configuracoes_iniciais);
        transacaoFragmentTaskInicializar.execute();
    }

    /**
     * Same guard as initialization. On success the loaded fields are pushed to the screen; on
     * failure an alert shows the error message and the widgets keep their previous state.
     */
    private void taskCarregarDados() {
        if (transacaoFragmentTaskCarregarDados != null && transacaoFragmentTaskCarregarDados.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        transacaoFragmentTaskCarregarDados = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override public void executeTask() {
                executeTaskCarregarDados();
            }
            @Override public void executeOnSuccess() {
                updateViewListView();
            }
            @Override public void executeOnError(Throwable error) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + error.getMessage(), R.drawable.error_small);
            }
        }, R.string.msgPesquisandoRegistros);
        transacaoFragmentTaskCarregarDados.execute();
    }

    /**
     * Registers this fragment as the dialog's callback; both services are built with the hosting
     * activity as their context.
     */
    private void executeTaskInicializar() {
        dialogFragmentFiltroNew = new DialogFragmentFiltroComissoesNew();
        dialogFragmentFiltroNew.initilizeDialogFragment(this);

        comissoesService = new ComissaoService(getActivity());
        movimentacaoService = new MovimentacaoService(getActivity());
    }

    /**
     * Loads the movement data for the chosen salesperson and base date first, because the period
     * summary is read from this same service instance at the end of this method.
     */
    private void executeTaskCarregarDados() {
        movimentacaoService.loadAllData(dialogFragmentFiltroNew.getParametros().getvVendedor().getId(), dialogFragmentFiltroNew.getParametros().getDataBase());

        Cronometro cronometro = new Cronometro(true);
        {
            // Criteria index 0 drives the entry query and index 1 the commission summary query, so
            // the order of the list returned by getCriteriasFromView matters.
            vComissaoLancamentoList = comissoesService.findVComissaoLancamentoByCriteria((Criteria) dialogFragmentFiltroNew.getCriteriasFromView().get(0));
        }
        cronometro.stop();
        // Each query is timed separately and its duration in milliseconds goes to the debug log.
        Log.d("ComissoesNewFragment", String.format("vComissaoLancamentoList -> %s ms", cronometro.getTotalTime()));

        cronometro = new Cronometro(true);
        {
            vResumoComissaoList = comissoesService.findVResumoComissaoByCriteria((Criteria) dialogFragmentFiltroNew.getCriteriasFromView().get(1));
        }
        cronometro.stop();
        Log.d("ComissoesNewFragment", String.format("vResumoComissaoList -> %s ms", cronometro.getTotalTime()));

        vResumoVendedorPorPeriodo = movimentacaoService.getVResumoVendedorPorPeriodo();

        // Substitutes an empty summary so updateViewTotalizadores can read its values without null
        // checks.
        if (vResumoVendedorPorPeriodo == null) {
            vResumoVendedorPorPeriodo = new VResumoVendedorPorPeriodo();
        }
    }

    /**
     * Shows the no-records layout when the entry list is null or empty, refreshes the totals, then
     * builds new adapters on every load instead of updating the existing ones.
     */
    private void updateViewListView() {
        if (vComissaoLancamentoList == null || vComissaoLancamentoList.isEmpty()) {
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
        } else {
            layoutNenhumRegistro.setVisibility(View.GONE);
        }

        updateViewTotalizadores();

        comissaoLancamentoAdapter = new ComissaoLancamentoAdapter(getActivity(), vComissaoLancamentoList);
        listViewLancamentos.setAdapter(comissaoLancamentoAdapter);

        vResumoComissaoAdapter = new VResumoComissaoAdapter(getActivity(), vResumoComissaoList);
        listViewResumoComissoes.setAdapter(vResumoComissaoAdapter);
        // Must run after the adapter is set, because the height is computed from that adapter's
        // rows.
        setListViewHeightBasedOnItems(listViewResumoComissoes);
    }

    /**
     * Sizes the list to its full content height, so it shows every row instead of scrolling inside
     * itself. Each row is built and measured with UNSPECIFIED specs. The row heights are summed,
     * plus one divider between each pair of rows. For example, three rows of 40 px with a 2 px
     * divider give 120 + 2 × 2 = 124 px.
     */
    private void setListViewHeightBasedOnItems(ListView listView) {
        int totalItensHeight = 0;
        for (int itemPosition = 0; itemPosition < listView.getAdapter().getCount(); itemPosition++) {
            View listViewItem = listView.getAdapter().getView(itemPosition, null, listView);
            listViewItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalItensHeight += listViewItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalItensHeight + (listView.getDividerHeight() * (listView.getAdapter().getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Both buttons reload with whatever parameters the dialog now holds, so cancelling also
     * triggers a fresh query.
     */
    @Override public void onPositiveClick() {
        taskCarregarDados();
    }
    @Override public void onNegativeClick() {
        taskCarregarDados();
    }

    /**
     * Clears any items already in the menu before inflating this fragment's menu, so only its
     * reload and filter items remain.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_comissoes, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reload starts a new load unless one is already running. Filter opens the dialog only once
     * initialization has created it, and the dialog's buttons then report back through
     * onPositiveClick or onNegativeClick.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.btnReload:
                taskCarregarDados();
                return true;

            case R.id.btnFiltro:
                if (dialogFragmentFiltroNew != null) {
                    dialogFragmentFiltroNew.showDialog();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
