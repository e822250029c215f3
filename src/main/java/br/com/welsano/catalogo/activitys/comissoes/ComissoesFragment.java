/*
 * Shows the commission list for the salesperson and period chosen in the filter dialog, together
 * with the order count, sales total and commission total. Each piece of work goes through the same
 * loop. A method sets processoAExecutar, then hands this fragment to a TransacaoFragmentTask,
 * which calls back executeTask and then executeOnSuccess or executeOnError. Initialization creates
 * the filter dialog and the service, then loads at once, so the first screen and every reload end
 * in the same updateViewCarregarDados. vPedidoERPList is shared by the load, the totals, the
 * adapter and the item click, and it is replaced on each load.
 */
package br.com.welsano.catalogo.activitys.comissoes;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.ComissaoAdapter;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroComissoes;
import br.com.welsano.catalogo.activitys.mapadevendas.DetalhesMapaDeVendasActivity;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.service.PedidoERPService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

/**
 * Comissões por faturamento: os pedidos do ERP do vendedor emitidos ou faturados no mês do
 * filtro, cada um com a sua comissão, e os totais do período.
 */
public class ComissoesFragment extends Fragment implements IDialogFragmentCallback, ITransacao {

    /**
     * Mode values read by executeTask to pick the work for the task that is running.
     */
    private static final int INICIALIZAR = 1;
    private static final int CARREGAR_DADOS = 2;

    private TransacaoFragmentTask task;
    /**
     * Starts as INICIALIZAR because onCreate launches initialization before any other task can be
     * started.
     */
    private int processoAExecutar = INICIALIZAR;

    private DialogFragmentFiltroComissoes dialogFragmentFiltro;
    private PedidoERPService pedidoERPService;
    private List<VPedidoERP> vPedidoERPList;

    private View view;
    private View layoutNenhumRegistro;
    private ListView listView;
    private TextView tvNomeVendedor;
    private TextView tvPeriodoComissoes;
    private TextView tvTotalRegistros;
    private TextView tvValorTotalVendas;
    private TextView tvValorTotalComissoes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again. The fields below keep pointing at the
        // same widgets, and updateViewCarregarDados writes to them.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_comissoes, container, false);

        layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);
        listView = (ListView) view.findViewById(R.id.listView);
        // Como na tela de comissões por lançamento, o toque abre o detalhe do pedido.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used directly as an index into vPedidoERPList. This relies on the
                // adapter being built from that same list, which setAdapter below does on each
                // load.
                DetalhesMapaDeVendasActivity.performStartActivity(getActivity(), vPedidoERPList.get(i));
            }
        });
        tvNomeVendedor = (TextView) view.findViewById(R.id.tvNomeVendedor);
        tvPeriodoComissoes = (TextView) view.findViewById(R.id.tvPeriodoComissoes);
        tvTotalRegistros = (TextView) view.findViewById(R.id.tvTotalRegistros);
        tvValorTotalVendas = (TextView) view.findViewById(R.id.tvValorTotalVendas);
        tvValorTotalComissoes = (TextView) view.findViewById(R.id.tvValorTotalComissoes);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The task starts here, before onCreateView. updateViewCarregarDados writes to the views,
        // so the success callback has to arrive after the view has been inflated.
        taskInicializar();
    }

    private void taskInicializar() {
        // Set before the task is created, because executeTask reads it when the task runs.
        processoAExecutar = INICIALIZAR;
        task = new TransacaoFragmentTask(getActivity(), this, R.string.str_msg_inicializando_configuracoes_iniciais);
        task.execute();
    }

    private void taskCarregarDados() {
        // Reload mode. It is used by the reload button and by both dialog buttons.
        processoAExecutar = CARREGAR_DADOS;
        task = new TransacaoFragmentTask(getActivity(), this, R.string.msgPesquisandoRegistros);
        task.execute();
    }

    private void executeTaskInicializar() {
        dialogFragmentFiltro = new DialogFragmentFiltroComissoes();
        dialogFragmentFiltro.initilizeDialogFragment(this);
        pedidoERPService = new PedidoERPService(getActivity());
        // Ends by loading the data, so the first success shows a filled list just like a reload
        // does.
        executeTaskCarregarDados();
    }

    /**
     * O primeiro critério do filtro escolhe os pedidos do vendedor no período.
     */
    private void executeTaskCarregarDados() {
        // The whole list is replaced. A null result makes the screen show the empty layout with 0
        // orders.
        vPedidoERPList = pedidoERPService.findByCriteria(dialogFragmentFiltro.getCriteriasFromView().get(0));
    }

    private void updateViewCarregarDados() {
        DialogFragmentFiltroComissoes.Parametros parametros = dialogFragmentFiltro.getParametros();
        tvNomeVendedor.setText(Formatter.getInstance(parametros.getvVendedor().getNome(), Formatter.FormatTypeEnum.TITLE_CASE).format());
        tvPeriodoComissoes.setText(String.format("%s até %s",
                Formatter.getInstance(parametros.getDataInicial(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format(),
                Formatter.getInstance(parametros.getDataFinal(), Formatter.FormatTypeEnum.DATE_EXTENSIVE_NO_TIME).format()));

        // Both totals stay 0.0 when there are no orders, so the labels still show zero values.
        double valorTotalVendas = 0.0;
        double valorTotalComissoes = 0.0;
        if (vPedidoERPList == null || vPedidoERPList.isEmpty()) {
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            layoutNenhumRegistro.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // cada pedido conta pelo faturado quando já tem nota, como mostra a lista
            for (VPedidoERP vPedidoERP : vPedidoERPList) {
                // Example: an order with faturado 120 and total 150 adds 120, while one with
                // faturado 0 and total 150 adds 150.
                valorTotalVendas += vPedidoERP.getValorTotalFaturado() > 0 ? vPedidoERP.getValorTotalFaturado() : vPedidoERP.getValorTotal();
                valorTotalComissoes += vPedidoERP.getValorComissao();
            }
        }
        // A null list is counted as 0 orders instead of calling size on it.
        tvTotalRegistros.setText(String.format("%s pedidos", Formatter.getInstance(vPedidoERPList == null ? 0 : vPedidoERPList.size(), Formatter.FormatTypeEnum.INTEIRO).format()));
        tvValorTotalVendas.setText(String.format("Vendas: R$ %s", Formatter.getInstance(valorTotalVendas, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));
        tvValorTotalComissoes.setText(String.format("Comissões: R$ %s", Formatter.getInstance(valorTotalComissoes, Formatter.FormatTypeEnum.DECIMAL_DOIS).format()));

        listView.setAdapter(new ComissaoAdapter(getActivity(), vPedidoERPList));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items already in the menu, so only this screen's reload and filter items
        // appear.
        menu.clear();
        inflater.inflate(R.menu.menu_comissoes, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnReload:
                taskCarregarDados();
                return true;
            case R.id.btnFiltro:
                // The dialog exists only once initialization has run, so the button does nothing
                // before then.
                if (dialogFragmentFiltro != null) {
                    dialogFragmentFiltro.showDialog();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositiveClick() {
        // Called after the dialog has closed, so the reload reads the criteria just chosen.
        taskCarregarDados();
    }

    @Override
    public void onNegativeClick() {
        // The base dialog calls resetView before this, so the reload runs with the default filter
        // values.
        taskCarregarDados();
    }

    @Override
    public void executeTask() throws Exception {
        // Any mode other than the two known ones runs nothing, and executeOnSuccess still
        // refreshes the screen.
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
