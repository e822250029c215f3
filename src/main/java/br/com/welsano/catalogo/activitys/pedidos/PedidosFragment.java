/*
 * Lists ERP orders selected by DialogFragmentFiltroPedidos, with totals computed by
 * DataManagerPedidos above the list. A first background step builds PedidoERPService and the
 * filter dialog and, on success, starts a second that calls find with the dialog's criteria. It
 * then redraws the count, the totals and the adapter. Each step has its own TransacaoFragmentTask
 * and is skipped while that task is RUNNING. Reload and both dialog buttons re-run the query,
 * scrolling updates the date header, and a row tap opens that order through
 * DetalhesPedidoActivityComponentes.
 */
package br.com.welsano.catalogo.activitys.pedidos;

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
import br.com.welsano.catalogo.activitys.adapters.PedidoERPAdapter;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltro;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroPedidos;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.service.PedidoERPService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

/**
 * Consulta dos pedidos do ERP (menu principal): a lista do filtro de DialogFragmentFiltroPedidos,
 * com os totais de DataManagerPedidos; um toque abre os detalhes do pedido.
 */
public class PedidosFragment extends Fragment implements IDialogFragmentCallback {

    /**
     * Both stay null until the first task succeeds. The query step and the filter menu item rely
     * on them.
     */
    private PedidoERPService pedidoERPService;
    private DialogFragmentFiltro dialogFragmentFiltro;
    /**
     * Separate tasks, so a running init does not block a load, and a running load does not block
     * an init.
     */
    private TransacaoFragmentTask transacaoFragmentTaskInicializar;
    private TransacaoFragmentTask transacaoFragmentTaskCarregarDados;

    private View view;
    private ListView listView;
    private TextView tvDataCabecalho;
    private View layoutNenhumRegistro, layoutComRegistros;
    private TextView tvQuantidadeRegistros, tvValorPedidos, tvValorPedidosEmAberto, tvValorFaturado;
    private TextView tvValorTotalFrete, tvPercentualFrete, tvValorTotal;
    private PedidoERPAdapter pedidoERPAdapter;

    private List<VPedidoERP> vPedidoERPList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view inflada é guardada e devolvida de novo, como nas outras consultas do menu.
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_pedidos, container, false);

        listView = (ListView) view.findViewById(R.id.listView);
        tvDataCabecalho = (TextView) view.findViewById(R.id.tvDataCabecalho);
        layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = view.findViewById(R.id.layoutComRegistros);
        tvQuantidadeRegistros = (TextView) view.findViewById(R.id.tvQuantidadeRegistros);
        tvValorPedidos = (TextView) view.findViewById(R.id.tvValorPedidos);
        tvValorPedidosEmAberto = (TextView) view.findViewById(R.id.tvValorPedidosEmAberto);
        tvValorFaturado = (TextView) view.findViewById(R.id.tvValorFaturado);
        tvValorTotalFrete = (TextView) view.findViewById(R.id.tvValorTotalFrete);
        tvPercentualFrete = (TextView) view.findViewById(R.id.tvPercentualFrete);
        tvValorTotal = (TextView) view.findViewById(R.id.tvValorTotal);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // O cabeçalho mostra a data de emissão da primeira linha visível.
                if (pedidoERPAdapter == null || pedidoERPAdapter.isEmpty()) {
                    return;
                }
                // With row 7 first on screen, the header shows row 7's issue date in long form,
                // without the time.
                VPedidoERP vPedidoERP = (VPedidoERP) pedidoERPAdapter.getItem(listView.getFirstVisiblePosition());
                tvDataCabecalho.setText(Formatter.getInstance(vPedidoERP.getDataEmissao(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on PedidoERPAdapter holding the VPedidoERP list passed in
                // updateListViewPedidos.
                DetalhesPedidoActivityComponentes.performStartActivity(getActivity(), (VPedidoERP) parent.getItemAtPosition(position));
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu below to be called.
        setHasOptionsMenu(true);
        // O filtro e o serviço são criados em segundo plano; só então a lista é carregada.
        taskInicializar();
    }

    private void taskInicializar() {
        // Only a RUNNING task blocks. A finished AsyncTask cannot be executed again, so each call
        // builds a fresh instance.
        if (transacaoFragmentTaskInicializar != null && transacaoFragmentTaskInicializar.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        transacaoFragmentTaskInicializar = new TransacaoFragmentTask(getActivity(), new ITransacao() {
            @Override
            public void executeTask() {
                pedidoERPService = new PedidoERPService(getActivity());
                dialogFragmentFiltro = new DialogFragmentFiltroPedidos();
                // Makes this fragment the dialog's callback, so its buttons reach onPositiveClick
                // and onNegativeClick.
                dialogFragmentFiltro.initilizeDialogFragment(PedidosFragment.this);
            }

            @Override
            public void executeOnSuccess() {
                // The first query waits for the service and the filter created above.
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
                vPedidoERPList = pedidoERPService.find(dialogFragmentFiltro.getCriteriaFromView());
            }

            @Override
            public void executeOnSuccess() {
                updateListViewPedidos();
            }

            @Override
            public void executeOnError(Throwable e) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
            }
        }, "Aguarde...", getString(R.string.msgPesquisandoRegistros));

        transacaoFragmentTaskCarregarDados.execute();
    }

    private void updateListViewPedidos() {
        // The totals are built from the same list that feeds the adapter below, so the figures and
        // the rows describe the same query result.
        DataManagerPedidos dataManagerPedidos = new DataManagerPedidos(vPedidoERPList);

        // Null and empty lists both show the empty-state layout.
        if (vPedidoERPList != null && !vPedidoERPList.isEmpty()) {
            layoutNenhumRegistro.setVisibility(View.GONE);
            layoutComRegistros.setVisibility(View.VISIBLE);
        } else {
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            layoutComRegistros.setVisibility(View.GONE);
        }

        // The count comes from DataManagerPedidos rather than from the list size.
        tvQuantidadeRegistros.setText(Formatter.getInstance(dataManagerPedidos.getQuantidadeRegistros(), Formatter.FormatTypeEnum.INTEIRO).format());
        tvValorPedidos.setText(Formatter.getInstance(dataManagerPedidos.getValorPedidos(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorPedidosEmAberto.setText(Formatter.getInstance(dataManagerPedidos.getValorPedidosEmAberto(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorFaturado.setText(Formatter.getInstance(dataManagerPedidos.getValorFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalFrete.setText(Formatter.getInstance(dataManagerPedidos.getValorFrete(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        // The share is multiplied by 100 before formatting and then given a % sign. For example, a
        // value of 0.125 becomes 12.5, is formatted as DECIMAL_DOIS, and is shown with % appended.
        tvPercentualFrete.setText(Formatter.getInstance(dataManagerPedidos.getPercentualFrete() * 100, Formatter.FormatTypeEnum.DECIMAL_DOIS).format() + "%");
        tvValorTotal.setText(Formatter.getInstance(dataManagerPedidos.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        // A new adapter is built on each load. onScroll reads this field, so its empty check
        // follows the latest result.
        pedidoERPAdapter = new PedidoERPAdapter(getActivity(), vPedidoERPList);
        listView.setAdapter(pedidoERPAdapter);
    }

    @Override
    public void onPositiveClick() {
        // Both dialog buttons re-query with the criteria the dialog now holds.
        taskCarregarDados();
    }

    @Override
    public void onNegativeClick() {
        taskCarregarDados();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added by the activity or other fragments before inflating this screen's
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_pedidos, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnReload:
                taskCarregarDados();
                return true;
            case R.id.btnFiltro:
                // The filter is null until the first task succeeds. A tap before that is consumed
                // without effect.
                if (dialogFragmentFiltro != null) {
                    dialogFragmentFiltro.showDialog();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
