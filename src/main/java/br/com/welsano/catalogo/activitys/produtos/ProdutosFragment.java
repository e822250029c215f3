/*
 * Shows a filterable product list. When the fragment is created it starts a progress task that
 * builds the filter dialog and the product service. Once its view exists, a second task queries
 * products with the dialog's criteria and fills the list. The reload menu item and both dialog
 * buttons rerun that query, and scrolling updates a header letter taken from the first visible
 * product. The query step relies on the service and dialog that the first task creates.
 */
package br.com.welsano.catalogo.activitys.produtos;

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
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.ProdutosAdapter;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltro;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroProdutos;
import br.com.welsano.catalogo.beans.views.VProduto;
import br.com.welsano.catalogo.service.ProdutoService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

public class ProdutosFragment extends Fragment implements IDialogFragmentCallback {

    /**
     * Result of the last query, written by the load task and read when the adapter is built and
     * while scrolling; it may be null.
     */
    private List<VProduto> vProdutoList;

    /**
     * Created by the init task. The load step reads its criteria, and the filter menu item opens
     * it only once it is not null.
     */
    DialogFragmentFiltro dialogFragmentFiltro = null;
    private ProdutosAdapter produtosAdapter;

    //region Componentes
    private View view;
    private View layoutNenhumRegistro;
    private View layoutComRegistros;
    private TextView tvQuantidadeRegistros;
    private TextView tvLetraCabecalho;
    private View layoutCabecalhoLetra;
    private ListView listView;
    //endregion

    private ProdutoService produtoService;
    /**
     * Kept so that a new run can be skipped while the previous one is still RUNNING.
     */
    private TransacaoFragmentTask transacaoFragmentTaskInicializar;
    private TransacaoFragmentTask transacaoFragmentTaskCarregarDados;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached, so when the fragment's view is recreated the same widgets,
        // adapter and scroll listener come back instead of being inflated again.
        if (view != null) {
            return view;
        }
        this.view = inflater.inflate(R.layout.fragment_produtos, container, false);
        layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = view.findViewById(R.id.layoutComRegistros);
        tvQuantidadeRegistros = (TextView) view.findViewById(R.id.tvQuantidadeRegistros);
        tvLetraCabecalho = (TextView) view.findViewById(R.id.tvLetraCabecalho);
        layoutCabecalhoLetra = view.findViewById(R.id.layoutCabecalhoLetra);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips callbacks that come before the first load finishes or while the list is
                // empty, where getItem would have no row to return.
                if (vProdutoList != null && produtosAdapter != null && produtosAdapter.getCount() > 0) {
                    // Reads the first visible row from the list view itself rather than from the
                    // firstVisibleItem argument; both index the adapter.
                    VProduto vProduto = (VProduto) produtosAdapter.getItem(listView.getFirstVisiblePosition());
                    // The header shows the first letter of that product's description, as produced
                    // by Formatter's FIRST_LETTER mode.
                    tvLetraCabecalho.setText(String.format("%s", Formatter.getInstance(vProduto.getDescricao(), Formatter.FormatTypeEnum.FIRST_LETTER).format()));
                }
            }
        });
        return this.view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        // Started here, before any view exists, so the dialog and service are built while the
        // layout is being inflated.
        taskInicializar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits for the view because updateViewCarregarDados writes to the widgets found
        // in onCreateView.
        taskCarregarDados();
    }

    //region Metodos para inicializar o fragmento
    private void taskInicializar() {

        // Only a RUNNING task blocks a new one, so a repeated call during a run is dropped rather
        // than queued, while a pending or finished task is simply replaced.
        if (transacaoFragmentTaskInicializar != null && transacaoFragmentTaskInicializar.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        transacaoFragmentTaskInicializar = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                executeTaskInicializar();
            }

            @Override
            public void executeOnSuccess() {
                updateViewInicializar();
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, getString(R.string.str_inicializando_sistema), getString(R.string.str_inicializando_configuracoes));
        transacaoFragmentTaskInicializar.execute();
    }

    /**
     * Runs as the task's executeTask step. The dialog gets this fragment as its callback, which is
     * how onPositiveClick and onNegativeClick reach it.
     */
    private void executeTaskInicializar() {
        dialogFragmentFiltro = new DialogFragmentFiltroProdutos();
        dialogFragmentFiltro.initilizeDialogFragment(ProdutosFragment.this);

        produtoService = new ProdutoService(getActivity());
    }

    private void updateViewInicializar() {

    }
    //endregion

    //region Metodos para carregar os dados do fragmento
    private void taskCarregarDados() {

        // Same RUNNING guard as taskInicializar: pressing reload or closing the dialog during a
        // search does not start a second query.
        if (transacaoFragmentTaskCarregarDados != null && transacaoFragmentTaskCarregarDados.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        transacaoFragmentTaskCarregarDados = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                executeTaskCarregarDados();
            }

            @Override
            public void executeOnSuccess() {
                updateViewCarregarDados();
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, "Pesquisando", "Buscando informações!\t\t\t\t\n\nAguarde um momento...");
        transacaoFragmentTaskCarregarDados.execute();
    }

    private void executeTaskCarregarDados() {
        // The criteria come from the dialog's current view state, so a reload with the dialog
        // untouched repeats the previous search.
        vProdutoList = produtoService.findByCriteria(dialogFragmentFiltro.getCriteriaFromView());

    }

    private void updateViewCarregarDados() {
        // The adapter is rebuilt on every load, even for a null or empty list, so the list view
        // never keeps rows from an earlier search.
        produtosAdapter = new ProdutosAdapter(getActivity(), vProdutoList);
        // Null and empty results are treated alike: the count is 0, the no-records layout is shown
        // and the list layout is hidden. With 25 products, the else branch shows the list layout
        // and the count 25 formatted as an integer.
        if (vProdutoList == null || vProdutoList.isEmpty()) {
            tvQuantidadeRegistros.setText(Formatter.getInstance(0, Formatter.FormatTypeEnum.INTEIRO).format());
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            layoutComRegistros.setVisibility(View.GONE);
        } else {
            layoutNenhumRegistro.setVisibility(View.GONE);
            layoutComRegistros.setVisibility(View.VISIBLE);
            tvQuantidadeRegistros.setText(Formatter.getInstance(vProdutoList.size(), Formatter.FormatTypeEnum.INTEIRO).format());
        }
        listView.setAdapter(produtosAdapter);
    }
    //endregion

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added by the activity or by other fragments, so only this fragment's menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.menu_produtos, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Reruns the query with the dialog's current criteria.
            case R.id.btnReload:
                taskCarregarDados();
                return true;
            case R.id.btnFiltro:
                // The dialog is null until the init task has run, so a tap before then does
                // nothing but is still reported as handled.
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
        // Both dialog buttons reload, so cancelling still requeries with whatever criteria the
        // dialog's view now holds.
        taskCarregarDados();
    }

    @Override
    public void onNegativeClick() {
        taskCarregarDados();
    }
    //endregion
}
