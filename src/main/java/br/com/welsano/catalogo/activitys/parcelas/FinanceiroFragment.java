/*
 * Shows installments selected by DialogFragmentFiltroFinanceiro, using one TransacaoFragmentTask
 * with the fragment itself as its ITransacao. processoAExecutar is set just before each execute
 * and tells executeTask which job to run. Initialising builds the dialog and FinanceiroService and
 * then queries in the same task, while loading only queries. Both jobs end in executeOnSuccess,
 * which redraws the count, the empty or filled layout and the adapter.
 */
package br.com.welsano.catalogo.activitys.parcelas;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.FinanceiroAdapter;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroFinanceiro;
import br.com.welsano.catalogo.beans.views.VParcela;
import br.com.welsano.catalogo.service.FinanceiroService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

/**
 * Consulta de títulos financeiros (parcelas em aberto) do menu principal. A lista vem do filtro
 * DialogFragmentFiltroFinanceiro; antes de o diálogo ser aberto, o filtro dá os títulos vencidos
 * no último ano.
 */
public class FinanceiroFragment extends Fragment implements IDialogFragmentCallback, ITransacao {

    /**
     * The two values of processoAExecutar that executeTask handles. Any other value would run
     * nothing and still reach executeOnSuccess.
     */
    private static final int INICIALIZAR = 1;
    private static final int CARREGAR_DADOS = 2;

    /**
     * Holds only the latest task; each starter replaces it with a new instance.
     */
    private TransacaoFragmentTask task;
    /**
     * Shared between the task starters and executeTask. A starter writes it and the task reads it,
     * so it must be set before execute.
     */
    private int processoAExecutar = INICIALIZAR;

    private DialogFragmentFiltroFinanceiro dialogFragmentFiltro = null;
    private FinanceiroService financeiroService;
    private List<VParcela> vParcelaList;

    private View view;
    private View layoutNenhumRegistro;
    private View layoutComRegistros;
    private TextView tvQuantidadeRegistros;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the same view, so the lookups run once per fragment instance.
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_financeiro, container, false);
        layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = view.findViewById(R.id.layoutComRegistros);
        tvQuantidadeRegistros = (TextView) view.findViewById(R.id.tvQuantidadeRegistros);
        listView = (ListView) view.findViewById(R.id.listView);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        taskInicializar();
    }

    private void taskInicializar() {
        processoAExecutar = INICIALIZAR;
        task = new TransacaoFragmentTask(getActivity(), this, getString(R.string.str_inicializando_sistema), getString(R.string.str_inicializando_configuracoes));
        task.execute();
    }

    private void taskCarregarDados() {
        processoAExecutar = CARREGAR_DADOS;
        task = new TransacaoFragmentTask(getActivity(), this, "Pesquisando", getString(R.string.msgPesquisandoRegistros));
        task.execute();
    }

    /**
     * O diálogo é criado aqui, já com a tela anexada, e a primeira consulta roda na mesma tarefa.
     */
    private void executeTaskInicializar() {
        dialogFragmentFiltro = new DialogFragmentFiltroFinanceiro();
        dialogFragmentFiltro.initilizeDialogFragment(this);
        financeiroService = new FinanceiroService(getActivity());
        // Querying here, rather than in a second task, brings the first results under the same
        // progress dialog as initialisation.
        executeTaskCarregarDados();
    }

    private void executeTaskCarregarDados() {
        // Needs the service and dialog created by executeTaskInicializar, so a load must follow a
        // completed initialisation.
        vParcelaList = financeiroService.findByCriteria(dialogFragmentFiltro.getCriteriaFromView());
    }

    private void updateViewCarregarDados() {
        // Null and empty lists are treated alike: the count is formatted from 0 and the empty
        // layout is shown.
        if (vParcelaList == null || vParcelaList.isEmpty()) {
            tvQuantidadeRegistros.setText(Formatter.getInstance(0, Formatter.FormatTypeEnum.INTEIRO).format());
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            layoutComRegistros.setVisibility(View.GONE);
        } else {
            tvQuantidadeRegistros.setText(Formatter.getInstance(vParcelaList.size(), Formatter.FormatTypeEnum.INTEIRO).format());
            layoutNenhumRegistro.setVisibility(View.GONE);
            layoutComRegistros.setVisibility(View.VISIBLE);
        }
        // The adapter is replaced on every load and receives the list even when it is null.
        listView.setAdapter(new FinanceiroAdapter(getActivity(), vParcelaList));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_financeiro, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnFiltro:
                // O diálogo só existe depois da tarefa de inicialização.
                if (dialogFragmentFiltro != null)
                    dialogFragmentFiltro.showDialog();
                return true;
            case R.id.btnReload:
                taskCarregarDados();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositiveClick() {
        // Either dialog button reloads with the dialog's current criteria.
        taskCarregarDados();
    }

    @Override
    public void onNegativeClick() {
        taskCarregarDados();
    }

    @Override
    public void executeTask() throws Exception {
        // Dispatches on the job chosen by the last call to taskInicializar or taskCarregarDados.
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
        // The same redraw serves both jobs, because initialising also queries.
        updateViewCarregarDados();
    }

    @Override
    public void executeOnError(Throwable e) {
        // An error from either job shows the exception message in an alert, and the list view
        // keeps its previous adapter.
        AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
    }
}
