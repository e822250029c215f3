/*
 * Lists visits that match the filter dialog's criteria, and reloads when a visit's status changes.
 * One TransacaoFragmentTask runs with this fragment as its ITransacao. processoAExecutar tells
 * executeTask whether to create the dialog and service and then load, or only load. Either way,
 * executeOnSuccess redraws the list. The fragment registers with NotificadorView in onCreate and
 * removes itself in onDestroy. In between, onAtendimentoStatusChanged starts a reload once the
 * service exists.
 */
package br.com.welsano.catalogo.activitys.visitas;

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
import br.com.welsano.catalogo.activitys.adapters.VisitaAdapter;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentFiltroAtendimentos;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.notificador.IAtendimentoStatusObserver;
import br.com.welsano.catalogo.notificador.NotificadorView;
import br.com.welsano.catalogo.service.VisitaService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.List;
import java.util.Observable;

/**
 * Consulta de atendimentos (visitas) do menu principal, filtrada por DialogFragmentFiltroAtendimentos
 * (por padrão, os do mês corrente). Daqui se inicia um atendimento, e o atendimento em andamento
 * é finalizado tocando na sua linha. A lista é recarregada quando um atendimento começa ou termina
 * (NotificadorView).
 */
public class AtendimentosFragment extends Fragment implements IDialogFragmentCallback, ITransacao, IAtendimentoStatusObserver {

    /**
     * Values for processoAExecutar. They choose the branch in executeTask.
     */
    private static final int INICIALIZAR = 1;
    private static final int CARREGAR_DADOS = 2;

    /**
     * Only the latest task is referenced. Nothing checks for a running one, so each request starts
     * a new task.
     */
    private TransacaoFragmentTask task;
    /**
     * Must be set before the task is executed, because executeTask reads it when it runs.
     */
    private int processoAExecutar = INICIALIZAR;

    private DialogFragmentFiltroAtendimentos dialogFragmentFiltro = null;
    private VisitaService visitaService;
    private List<VVisita> vVisitaList;

    private View view;
    private View layoutNenhumRegistro;
    private View layoutComRegistros;
    private TextView tvQuantidadeRegistros;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated the first time, so the lookups and the item listener are set
        // up only once.
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_atendimentos, container, false);
        layoutNenhumRegistro = view.findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = view.findViewById(R.id.layoutComRegistros);
        tvQuantidadeRegistros = (TextView) view.findViewById(R.id.tvQuantidadeRegistros);
        listView = (ListView) view.findViewById(R.id.listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VVisita vVisita = (VVisita) parent.getItemAtPosition(position);
                // Only an unfinished visit opens the finish screen. No data from the row is
                // passed, because that screen loads the visit in progress by itself.
                if (!vVisita.isAtendimentoFinalizado())
                    FinalizarAtendimentoActivity.startActivity(getActivity());
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Paired with deleteObserver in onDestroy, so the notifier does not keep this fragment
        // after it is destroyed.
        NotificadorView.getInstance().addObserver(this);
        taskInicializar();
    }

    @Override
    public void onDestroy() {
        NotificadorView.getInstance().deleteObserver(this);
        super.onDestroy();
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

    private void executeTaskInicializar() {
        dialogFragmentFiltro = new DialogFragmentFiltroAtendimentos();
        dialogFragmentFiltro.initilizeDialogFragment(this);
        visitaService = new VisitaService(getActivity());
        // Initialization loads right away, so the shared executeOnSuccess has a list to show after
        // either process.
        executeTaskCarregarDados();
    }

    private void executeTaskCarregarDados() {
        vVisitaList = visitaService.findVVisitasByCriteria(dialogFragmentFiltro.getCriteriaFromView());
    }

    private void updateViewCarregarDados() {
        // A null or empty list shows a count of 0 and the empty layout. Otherwise, for example, 5
        // visits show "5" and the list layout.
        if (vVisitaList == null || vVisitaList.isEmpty()) {
            tvQuantidadeRegistros.setText(Formatter.getInstance(0, Formatter.FormatTypeEnum.INTEIRO).format());
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
            layoutComRegistros.setVisibility(View.GONE);
        } else {
            tvQuantidadeRegistros.setText(Formatter.getInstance(vVisitaList.size(), Formatter.FormatTypeEnum.INTEIRO).format());
            layoutNenhumRegistro.setVisibility(View.GONE);
            layoutComRegistros.setVisibility(View.VISIBLE);
        }
        // The adapter is replaced even when the list is null or empty.
        listView.setAdapter(new VisitaAdapter(getActivity(), vVisitaList));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_atendimentos, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnFiltro:
                if (dialogFragmentFiltro != null)
                    dialogFragmentFiltro.showDialog();
                return true;
            case R.id.btnReload:
                taskCarregarDados();
                return true;
            case R.id.btnIniciarAtendimento:
                IniciarAtendimentoActivity.startActivity(getActivity());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAtendimentoStatusChanged() {
        // Antes da inicialização não há serviço nem filtro: a primeira carga já trará o novo estado.
        if (visitaService != null)
            taskCarregarDados();
    }

    /**
     * Left empty. Reloads come through onAtendimentoStatusChanged.
     */
    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    public void onPositiveClick() {
        taskCarregarDados();
    }

    @Override
    public void onNegativeClick() {
        taskCarregarDados();
    }

    @Override
    public void executeTask() throws Exception {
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
        // The same view update serves both processes, because both end with vVisitaList loaded.
        updateViewCarregarDados();
    }

    @Override
    public void executeOnError(Throwable e) {
        AndroidHelper.alertDialog(getActivity(), "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
    }
}
