/*
 * Lists the quotes selected by a filter dialog, in two background steps. The first builds
 * OrcamentoService and a DialogFragmentFiltroOrcamentos and, on success, starts the second, which
 * runs findByCriteria with the dialog's current criteria and then rebuilds the adapter. Each step
 * keeps its own TransacaoFragmentTask, and a request is dropped while that step is still RUNNING.
 * The reload item, both dialog buttons and a return to the visible screen re-run the query. A row
 * tap opens that quote's details, and scrolling keeps the date header in step with the top row.
 */
package br.com.welsano.catalogo.activitys.orcamentos;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.OrcamentoAdapter;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltro;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroOrcamentos;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.service.OrcamentoService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

/**
 * Consulta dos orçamentos emitidos no dispositivo (menu principal), pelo filtro de
 * DialogFragmentFiltroOrcamentos; um toque abre os detalhes do orçamento. A lista é lida de novo
 * quando a consulta volta a aparecer, para mostrar o que foi mudado nos detalhes.
 */
public class OrcamentosFragment extends Fragment implements IDialogFragmentCallback {

    /**
     * Both are created inside the first task, so they stay null until it succeeds. The query step
     * and the filter menu item rely on them.
     */
    private OrcamentoService orcamentoService;
    private DialogFragmentFiltro dialogFragmentFiltro;
    /**
     * One task per step, so the RUNNING checks for init and for loading do not block each other.
     */
    private TransacaoFragmentTask transacaoFragmentTaskInicializar;
    private TransacaoFragmentTask transacaoFragmentTaskCarregarDados;

    private View view;
    private ListView listView;
    private TextView tvDataCabecalho, tvQuantidadeRegistros;
    private View layoutNenhumRegistro, layoutComRegistros;
    private OrcamentoAdapter orcamentoAdapter;

    private List<VOrcamento> vOrcamentoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the same view, with its listeners and current adapter, so the lookups
        // and listener setup below run once per fragment instance.
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_orcamentos, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        tvDataCabecalho = (TextView) view.findViewById(R.id.tvDataCabecalho);
        tvQuantidadeRegistros = (TextView) view.findViewById(R.id.tvQuantidadeRegistros);
        layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = view.findViewById(R.id.layoutComRegistros);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips the update before the first load and after an empty result, when there is
                // no row for getItem to read.
                if (orcamentoAdapter == null || orcamentoAdapter.isEmpty()) {
                    return;
                }
                // The header follows the first visible row. With row 12 at the top, it shows row
                // 12's issue date in long form, without the time.
                VOrcamento vOrcamento = (VOrcamento) orcamentoAdapter.getItem(listView.getFirstVisiblePosition());
                tvDataCabecalho.setText(Formatter.getInstance(vOrcamento.getDataEmissao(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads from the adapter, and the cast holds because
                // OrcamentoAdapter is built from the VOrcamento list.
                DetalhesOrcamentoActivityComponentes.performStartActivity(getActivity(), (VOrcamento) parent.getItemAtPosition(position));
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu below to be called.
        setHasOptionsMenu(true);
        // Started from onCreate rather than onCreateView, so initialisation runs once per fragment
        // instance even when the view is requested again.
        taskInicializar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Volta dos detalhes (cancelado, excluído, pedido gerado): a lista é refeita.
        if (isVisible() && dialogFragmentFiltro != null) {
            taskCarregarDados();
        }
    }

    private void taskInicializar() {
        // Only a RUNNING task blocks a restart. A finished task is replaced by a new instance,
        // because an AsyncTask can be executed only once.
        if (transacaoFragmentTaskInicializar != null && transacaoFragmentTaskInicializar.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        transacaoFragmentTaskInicializar = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                orcamentoService = new OrcamentoService(getActivity());
                dialogFragmentFiltro = new DialogFragmentFiltroOrcamentos();
                // Registers this fragment as the callback, so the dialog's buttons arrive in
                // onPositiveClick and onNegativeClick.
                dialogFragmentFiltro.initilizeDialogFragment(OrcamentosFragment.this);
            }

            @Override
            public void executeOnSuccess() {
                // Chains the first query only once the service and the filter exist.
                taskCarregarDados();
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, getString(R.string.str_msg_inicializando), getString(R.string.str_msg_inicializando_configuracoes_iniciais));

        transacaoFragmentTaskInicializar.execute();
    }

    private void taskCarregarDados() {
        // A load requested while another is RUNNING is dropped, not queued, so a reload tapped
        // mid-query does not run afterwards.
        if (transacaoFragmentTaskCarregarDados != null && transacaoFragmentTaskCarregarDados.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        transacaoFragmentTaskCarregarDados = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                // Replaces the previous list inside the task. The views are touched only in
                // executeOnSuccess.
                vOrcamentoList = orcamentoService.findByCriteria(dialogFragmentFiltro.getCriteriaFromView());
            }

            @Override
            public void executeOnSuccess() {
                updateListViewOrcamentos();
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, "Aguarde...", getString(R.string.msgPesquisandoRegistros));

        transacaoFragmentTaskCarregarDados.execute();
    }

    private void updateListViewOrcamentos() {
        // Null and empty lists are treated alike: the empty-state layout is shown and the count
        // reads 0.
        if (vOrcamentoList != null && !vOrcamentoList.isEmpty()) {
            layoutNenhumRegistro.setVisibility(View.GONE);
            layoutComRegistros.setVisibility(View.VISIBLE);
        } else {
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            layoutComRegistros.setVisibility(View.GONE);
        }
        tvQuantidadeRegistros.setText(Formatter.getInstance(vOrcamentoList == null ? 0 : vOrcamentoList.size(), Formatter.FormatTypeEnum.INTEIRO).format());

        // A new adapter is built on each load, even for a null list. onScroll reads this field, so
        // its empty check follows the latest result.
        orcamentoAdapter = new OrcamentoAdapter(getActivity(), vOrcamentoList);
        listView.setAdapter(orcamentoAdapter);
    }

    @Override
    public void onPositiveClick() {
        // Both dialog buttons re-run the query with whatever criteria the dialog holds after it
        // closes.
        taskCarregarDados();
    }

    @Override
    public void onNegativeClick() {
        taskCarregarDados();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items left by the host activity or another fragment before adding this screen's
        // own.
        menu.clear();
        inflater.inflate(R.menu.menu_orcamentos, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnReload:
                taskCarregarDados();
                return true;
            case R.id.btnFiltro:
                // The filter is null until the first task succeeds. A tap before that does nothing
                // but is still consumed.
                if (dialogFragmentFiltro != null) {
                    dialogFragmentFiltro.showDialog();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
