/*
 * Shows a product movement report behind a filter dialog, using a single progress task whose phase
 * is chosen by processoAExecutar. The fragment is itself the task's callback, and executeTask and
 * executeOnSuccess both switch on that field. Initialization builds the dialog and service and
 * then loads the rows, while a plain load only requeries. On success the list, its count and the
 * empty-state layouts are refreshed, and after init the header with report type, seller and period
 * is filled as well. Closing the filter dialog with either button redraws the header and loads
 * again.
 */
package br.com.welsano.catalogo.activitys.relatorios;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.VResumoVendaProdutoAdapter;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroRelatorios;
import br.com.welsano.catalogo.beans.views.VResumoVendaProduto;
import br.com.welsano.catalogo.service.MovimentacaoService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

public class RelatoriosFragment extends Fragment implements IDialogFragmentCallback, ITransacao {

    /**
     * Phase codes for processoAExecutar; the value decides both the work done and the view update
     * for the current task.
     */
    private static final int INICIALIZAR = 1;
    private static final int CARREGAR_DADOS = 2;

    private TransacaoFragmentTask task;
    /**
     * Set just before each execute and read again in both callbacks, so it must still name the
     * started phase when the task calls back.
     */
    private int processoAExecutar = INICIALIZAR;

    /**
     * Last parameters read from the dialog, refreshed whenever the header is redrawn.
     */
    private DialogFragmentFiltroRelatorios.Parametros parametros;
    private DialogFragmentFiltroRelatorios dialogFragmentFiltro = null;

    private VResumoVendaProdutoAdapter vResumoVendaProdutoAdapter;

    //region Componentes
    View view;
    View layoutNenhumRegistro;
    View layoutComRegistros;
    View layoutParametros;
    TextView tvTipoRelatorio;
    TextView tvNomeVendedor;
    TextView tvPeriodo;
    TextView tvQuantidadeRegistros;

    View layoutCabecalhoLetra;
    TextView tvLetraCabecalho;

    ListView listView;
    //endregion

    private MovimentacaoService movimentacaoService;
    /**
     * Read from the service after each load; null or empty shows the no-records layout.
     */
    private List<VResumoVendaProduto> vResumoVendaProdutoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view returns the same widgets and scroll
        // listener instead of inflating again.
        if (view != null) {
            return view;
        }
        this.view = inflater.inflate(R.layout.fragment_relatorios, container, false);
        layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = view.findViewById(R.id.layoutComRegistros);
        layoutParametros = view.findViewById(R.id.layoutParametros);
        tvTipoRelatorio = (TextView) view.findViewById(R.id.tvTipoRelatorio);
        tvNomeVendedor = (TextView) view.findViewById(R.id.tvNomeVendedor);
        tvPeriodo = (TextView) view.findViewById(R.id.tvPeriodo);
        tvQuantidadeRegistros = (TextView) view.findViewById(R.id.tvQuantidadeRegistros);
        layoutCabecalhoLetra = view.findViewById(R.id.layoutCabecalhoLetra);
        tvLetraCabecalho = (TextView) view.findViewById(R.id.tvLetraCabecalho);
        listView = (ListView) view.findViewById(R.id.listView);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The list is filled by the background task before the adapter is built, so both
                // are checked. The row read here is not used afterwards.
                if (vResumoVendaProdutoList != null && vResumoVendaProdutoAdapter != null && vResumoVendaProdutoAdapter.getCount() > 0) {
                    VResumoVendaProduto vResumoVendaProduto = (VResumoVendaProduto) vResumoVendaProdutoAdapter.getItem(listView.getFirstVisiblePosition());
                }
            }
        });

        return this.view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that this fragment's menu callbacks are called.
        setHasOptionsMenu(true);
        // Init also performs the first load, so no separate load is started when the view is
        // created.
        taskInicializar();
    }

    //region Metodos para inicializar e atualizar o fragmento
    private void taskInicializar() {
        // Set before the task is created so that this run's callbacks take the init branches.
        processoAExecutar = INICIALIZAR;
        task = new TransacaoFragmentTask(getActivity(), this, getString(R.string.str_inicializando_sistema), getString(R.string.str_inicializando_configuracoes));
        task.execute();
    }

    private void taskCarregarDados() {
        processoAExecutar = CARREGAR_DADOS;
        task = new TransacaoFragmentTask(getActivity(), this, "Pesquisando", "Buscando informações!\t\t\t\t\n\nAguarde um momento...");
        task.execute();
    }


    /**
     * Header first, then the list; the dialog exists by now because executeTaskInicializar created
     * it.
     */
    private void updateViewInicializar() {
        updateViewFiltrosSelecionados();
        updateViewCarregarDados();
    }

    private void updateViewCarregarDados() {
        // Rebuilt on every load, even for a null or empty list, so no rows from an earlier search
        // remain.
        vResumoVendaProdutoAdapter = new VResumoVendaProdutoAdapter(getActivity(), vResumoVendaProdutoList);
        // Null and empty results both show a count of 0 and the no-records layout. For example, 12
        // rows show 12 formatted as an integer and the list layout.
        if (vResumoVendaProdutoList == null || vResumoVendaProdutoList.isEmpty()) {
            tvQuantidadeRegistros.setText(Formatter.getInstance(0, Formatter.FormatTypeEnum.INTEIRO).format());
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            layoutComRegistros.setVisibility(View.GONE);
        } else {
            layoutNenhumRegistro.setVisibility(View.GONE);
            layoutComRegistros.setVisibility(View.VISIBLE);
            tvQuantidadeRegistros.setText(Formatter.getInstance(vResumoVendaProdutoList.size(), Formatter.FormatTypeEnum.INTEIRO).format());
        }
        listView.setAdapter(vResumoVendaProdutoAdapter);
    }
    //endregion

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items from the activity or other fragments so that only this menu shows.
        menu.clear();
        // Inflates the product list's menu resource; only the filter item is handled below, and
        // other items go to the superclass.
        inflater.inflate(R.menu.menu_produtos, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.btnFiltro:
                // The dialog is null until init has run, so an early tap does nothing but is still
                // reported as handled.
                if (dialogFragmentFiltro != null) {
                    dialogFragmentFiltro.showDialog();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //region IDialogFragmentCallback Implementation
    @Override
    public void onPositiveClick() {
        // The header is redrawn at once from the dialog's parameters, before the new rows arrive.
        updateViewFiltrosSelecionados();
        taskCarregarDados();
    }

    @Override
    public void onNegativeClick() {
        updateViewFiltrosSelecionados();
        taskCarregarDados();
    }
    //endregion

    private void updateViewFiltrosSelecionados() {

        // Before init finishes there is no dialog, so the header shows the default report title
        // with blank seller and period.
        if (dialogFragmentFiltro == null) {
            tvTipoRelatorio.setText(R.string.str_relatorio_movimentacao_produtos);
            tvNomeVendedor.setText("");
            tvPeriodo.setText("");
            return;
        }

        parametros = dialogFragmentFiltro.getParametros();
        // Without parameters the header falls back to the same defaults as when there is no
        // dialog.
        if (parametros == null) {
            tvTipoRelatorio.setText(R.string.str_relatorio_movimentacao_produtos);
            tvNomeVendedor.setText("");
            tvPeriodo.setText("");
            return;
        }

        // Each grouping gets its own title, and PorProdutos uses the same title as the default
        // case.
        switch (parametros.getTipoRelatorioEnum()) {
            case PorClientes:
                tvTipoRelatorio.setText(R.string.str_relatorio_movimentacao_produtos_agrupados_por_clientes);
                break;
            case PorDias:
                tvTipoRelatorio.setText(R.string.str_relatorio_movimentacao_agrupados_por_dias);
                break;
            case PorProdutos:
                tvTipoRelatorio.setText(R.string.str_relatorio_movimentacao_produtos);
                break;
            case PorCidades:
                tvTipoRelatorio.setText(R.string.str_relatorio_movimentacao_produtos_agrupados_por_cidades);
                break;
        }

        // Both dates go through the DATE formatter and are joined as start "até" end.
        tvPeriodo.setText(String.format("%s até %s", Formatter.getInstance(parametros.getDataInicial(), Formatter.FormatTypeEnum.DATE).format(), Formatter.getInstance(parametros.getDataFinal(), Formatter.FormatTypeEnum.DATE).format()));

        // With a seller chosen the line reads code - name, title-cased; otherwise it shows all
        // sellers.
        if (parametros.getvVendedorSelecionado() != null) {
            tvNomeVendedor.setText(Formatter.getInstance(String.format("%s - %s", parametros.getvVendedorSelecionado().getCodigo(), parametros.getvVendedorSelecionado().getNome()), Formatter.FormatTypeEnum.TITLE_CASE).format());
        } else {
            tvNomeVendedor.setText(Formatter.getInstance("Todos os vendedores", Formatter.FormatTypeEnum.TITLE_CASE).format());
        }

    }

    /**
     * Runs as the task's executeTask step during init: it builds the dialog with this fragment as
     * callback, creates the service, then performs the first load within the same task.
     */
    private void executeTaskInicializar() {
        dialogFragmentFiltro = new DialogFragmentFiltroRelatorios();
        dialogFragmentFiltro.initilizeDialogFragment(this);

        movimentacaoService = new MovimentacaoService(getActivity());

        // Stored here, though the header reads the parameters from the dialog again when it is
        // redrawn.
        parametros = dialogFragmentFiltro.getParametros();
        executeTaskCarregarDados();
    }

    private void executeTaskCarregarDados() {
        // The service keeps the loaded rows itself, and they are read back right after through its
        // getter.
        movimentacaoService.loadVResumoVendaProdutos(dialogFragmentFiltro.getCriteriaFromView());
        vResumoVendaProdutoList = movimentacaoService.getVResumoVendaProdutoList();
    }

    //region ITransacao Implementation
    @Override
    public void executeTask() throws Exception {
        // Runs the work for the phase set by taskInicializar or taskCarregarDados; any other value
        // does nothing.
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
        // Same dispatch for the view update, reached only after the work has succeeded.
        switch (processoAExecutar) {
            case INICIALIZAR:
                updateViewInicializar();
                break;
            case CARREGAR_DADOS:
                updateViewCarregarDados();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable e) {
        // Errors from either phase end here and are shown in the same alert with the exception's
        // message.
        AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
    }
    //endregion
}
