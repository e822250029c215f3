/*
 * Lists clients one page at a time, with a filter dialog, paging buttons and a header that follows
 * the scroll. onCreate starts taskInicializar, which creates the filter dialog and the
 * ClienteService. onViewCreated then starts taskCarregarDados, which asks the service for the
 * current page and the total count using the filter's criteria, and on success rebuilds the
 * adapter and counters in updateViewListView. paginaAtual and totalRegistros are shared by the
 * loading task, the paging buttons and the dialog callbacks, and every change of page ends in a
 * new load.
 */
package br.com.welsano.catalogo.activitys.clientes;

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
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.ClienteListAdapter;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroClientes;
import br.com.welsano.catalogo.beans.views.VClienteList;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.ClienteService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;

public class ClientesFragment extends Fragment implements IDialogFragmentCallback {
    /**
     * Count of all records matching the filter, as returned by countVClienteList; it sets the
     * paging limits and the total label.
     */
    private long totalRegistros = 0;
    /**
     * One-based page number passed to getCriteriaFromView.
     */
    private int paginaAtual = 1;
    private ListView listView;
    private TextView tvLetraCabecalho;
    private View layoutCabecalhoLetra;
    private View view;
    private View layoutNenhumRegistro;
    private View layoutComRegistros;
    private View layoutPaginacao;
    private TextView tvQuantidadeListadaInicial;
    private TextView tvQuantidadeListadaFinal;
    private TextView tvQuantidadeRegistros;
    private ImageButton btnPaginaAnterior;
    private ImageButton btnPaginaProxima;
    /**
     * Rows of the current page only; null until the first load completes.
     */
    private List<VClienteList> vClienteList = null;
    private ClienteService clienteService;
    private DialogFragmentFiltroClientes dialogFragmentFiltro = null;
    private ClienteListAdapter vClienteAdapterListAdapter;
    private VClienteList itemSelecionado;

    private TransacaoFragmentTask transacaoFragmentTaskInicializar;
    private TransacaoFragmentTask transacaoFragmentTaskCarregarDados;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built on an earlier call, so the layout is inflated and the listeners
        // below are attached only once per fragment instance.
        if (this.view != null) {
            return this.view;
        }

        this.view = inflater.inflate(R.layout.fragment_clientes, container, false);
        this.tvLetraCabecalho = (TextView) this.view.findViewById(R.id.tvLetraCabecalho);
        this.layoutCabecalhoLetra = this.view.findViewById(R.id.layoutCabecalhoLetra);
        this.listView = (ListView) this.view.findViewById(R.id.listView);
        layoutNenhumRegistro = this.view.findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = this.view.findViewById(R.id.layoutComRegistros);

        layoutPaginacao = this.view.findViewById(R.id.layoutPaginacao);
        tvQuantidadeListadaInicial = (TextView) this.view.findViewById(R.id.tvQuantidadeListadaInicial);
        tvQuantidadeListadaFinal = (TextView) this.view.findViewById(R.id.tvQuantidadeListadaFinal);
        tvQuantidadeRegistros = (TextView) this.view.findViewById(R.id.tvQuantidadeRegistros);
        btnPaginaAnterior = (ImageButton) this.view.findViewById(R.id.btnPaginaAnterior);
        btnPaginaProxima = (ImageButton) this.view.findViewById(R.id.btnPaginaProxima);
        btnPaginaAnterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPaginaAnteriorOnClick(v);
            }
        });

        btnPaginaProxima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPaginaProximaOnClick(v);
            }
        });

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the tapped row in itemSelecionado and hands it to
                // InformacoesDeClientesActivity.startActivity.
                itemSelecionado = (VClienteList) parent.getItemAtPosition(position);
                InformacoesDeClientesActivity.startActivity(getActivity(), itemSelecionado);
            }
        });

        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Scroll events can arrive before the first load or while the page is empty; both
                // guards leave the header text unchanged then.
                if (vClienteList == null) {
                    return;
                }

                if (vClienteAdapterListAdapter == null || vClienteAdapterListAdapter.isEmpty()) {
                    return;
                }

                // The header shows the name of the row at the first visible position, passed
                // through the FIRST_LETTER formatter.
                int primeiroItemVisivelAposScroll = ClientesFragment.this.listView.getFirstVisiblePosition();
                VClienteList vClienteList = (VClienteList) vClienteAdapterListAdapter.getItem(primeiroItemVisivelAposScroll);

                tvLetraCabecalho.setText(String.format("%s", Formatter.getInstance(vClienteList.getNome(), Formatter.FormatTypeEnum.FIRST_LETTER).format()));
            }
        });

        return this.view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // This task creates the filter dialog and the ClienteService, and taskCarregarDados reads
        // both, so it has to be started before the first load.
        taskInicializar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        taskCarregarDados();
    }

    private void taskInicializar() {
        // A call made while the previous task is still RUNNING is ignored; once that task has
        // finished, a new one replaces it.
        if (transacaoFragmentTaskInicializar != null &&
                transacaoFragmentTaskInicializar.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        transacaoFragmentTaskInicializar = new TransacaoFragmentTask(getActivity(), new ITransacao() {

            @Override
            public void executeTask() {
                executeTaskInicializar();
            }

            @Override
            public void executeOnSuccess() {
            }

            @Override
            public void executeOnError(Throwable erro) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: "
                        + erro.getMessage(), R.drawable.error_small);
            }

        }, R.string.str_msg_inicializando_configuracoes_iniciais);
        transacaoFragmentTaskInicializar.execute();
    }

    private void taskCarregarDados() {
        // A reload requested while one is RUNNING is dropped rather than queued.
        if (transacaoFragmentTaskCarregarDados != null &&
                transacaoFragmentTaskCarregarDados.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        transacaoFragmentTaskCarregarDados = new TransacaoFragmentTask(getActivity(), new ITransacao() {

            @Override
            public void executeTask() {
                executeTaskCarregarDados();
            }

            @Override
            public void executeOnSuccess() {
                // Only the success path refreshes the screen; on error the list view is left as it
                // was and only the alert is shown.
                updateViewListView();
            }

            @Override
            public void executeOnError(Throwable erro) {
                AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: "
                        + erro.getMessage(), R.drawable.error_small);
            }

        }, R.string.msgPesquisandoRegistros);
        transacaoFragmentTaskCarregarDados.execute();
    }

    private void updateViewListView() {
        // A new adapter is built on every load instead of updating the old one, so the list shows
        // exactly the rows now held in vClienteList.
        vClienteAdapterListAdapter = new ClienteListAdapter(getActivity(), this.vClienteList);
        tvQuantidadeRegistros.setText(Formatter.getInstance(this.totalRegistros, Formatter.FormatTypeEnum.INTEIRO).format());
        this.listView.setAdapter(vClienteAdapterListAdapter);
        // The paging bar appears only when the matches exceed one page: with 20 per page, 20
        // records hide it and 21 show it.
        if (totalRegistros > dialogFragmentFiltro.getRegistrosPorPagina()) {
            layoutPaginacao.setVisibility(View.VISIBLE);
        } else {
            layoutPaginacao.setVisibility(View.GONE);
        }

        if (vClienteList == null || vClienteList.isEmpty()) {
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            layoutComRegistros.setVisibility(View.GONE);
        } else {
            layoutNenhumRegistro.setVisibility(View.GONE);
            layoutComRegistros.setVisibility(View.VISIBLE);
            // The range labels come from the page size and page number alone. With 20 per page on
            // page 3, the start is 20*3-20 = 40 and the end is 20*3 = 60, whatever the number of
            // rows actually returned.
            int primeiroRegistro = ((dialogFragmentFiltro.getRegistrosPorPagina() * this.paginaAtual) - dialogFragmentFiltro.getRegistrosPorPagina());
            tvQuantidadeListadaInicial.setText(Formatter.getInstance(primeiroRegistro, Formatter.FormatTypeEnum.INTEIRO).format());

            int ultimoRegistro = (dialogFragmentFiltro.getRegistrosPorPagina() * this.paginaAtual);
            tvQuantidadeListadaFinal.setText(Formatter.getInstance(ultimoRegistro, Formatter.FormatTypeEnum.INTEIRO).format());
        }
    }

    public void btnPaginaAnteriorOnClick(View view) {
        // Page 1 is the floor, and the button does nothing there.
        if (this.paginaAtual == 1) {
            return;
        }

        this.paginaAtual--;
        taskCarregarDados();
    }

    public void btnPaginaProximaOnClick(View view) {
        // Stops when the current page already reaches the total. With 45 records and 20 per page,
        // page 2 (40 < 45) can move to page 3, but page 3 (60 >= 45) cannot go further.
        if ((this.paginaAtual * dialogFragmentFiltro.getRegistrosPorPagina()) >= this.totalRegistros) {
            return;
        }

        this.paginaAtual++;
        taskCarregarDados();
    }

    /**
     * Runs inside taskInicializar. The filter dialog receives this fragment, which implements
     * IDialogFragmentCallback.
     */
    private void executeTaskInicializar() {
        this.dialogFragmentFiltro = new DialogFragmentFiltroClientes();
        this.dialogFragmentFiltro.initilizeDialogFragment(this);
        this.clienteService = new ClienteService(getActivity());
    }

    private void executeTaskCarregarDados() {
        // Both the page query and the count query use the same criteria object built for
        // paginaAtual.
        Criteria criteria = this.dialogFragmentFiltro.getCriteriaFromView(paginaAtual);
        this.vClienteList = this.clienteService.findVClienteList(criteria);
        totalRegistros = clienteService.countVClienteList(criteria);
    }

    @Override
    public void onPositiveClick() {
        // Either dialog answer restarts at page 1 and reloads, so a narrower filter never starts
        // on a page past its last match.
        this.paginaAtual = 1;
        taskCarregarDados();
    }

    @Override
    public void onNegativeClick() {
        this.paginaAtual = 1;
        taskCarregarDados();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so the fragment's items are not
        // added next to earlier ones.
        menu.clear();

        inflater.inflate(R.menu.menu_clientes, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item is treated as handled, with no further action.
        if (item == null) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.btnFiltro:
                // The filter button does nothing until taskInicializar has created the dialog.
                if (this.dialogFragmentFiltro == null) {
                    return true;
                }
                this.dialogFragmentFiltro.showDialog();
                return true;
            case R.id.btnReload:
                taskCarregarDados();
                return true;
            case R.id.btnNovo:
                CadastroDeClientesNewActivity.startActivity(getActivity());
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
