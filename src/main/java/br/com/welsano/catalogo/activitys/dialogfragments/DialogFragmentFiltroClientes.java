package br.com.welsano.catalogo.activitys.dialogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.selects.IClasseClienteSelectListener;
import br.com.welsano.catalogo.beans.views.VClasseCliente;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.ClienteService;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoFragmentTask;

import java.util.ArrayList;
import java.util.List;

public class DialogFragmentFiltroClientes extends DialogFragmentFiltro implements ITransacao,
        IDialogFragmentCallback, IClasseClienteSelectListener {

    /**
     * The single process code; processoAExecutar tells executeTask and executeOnSuccess which work
     * to do for the running task.
     */
    private static final int INICIALIZAR = 1;
    private final static int REGISTROS_POR_PAGINA = 300;
    private View view;
    private EditText etFiltro;
    private View layoutClasses;
    private Spinner spinnerClasses;
    private int processoAExecutar = INICIALIZAR;
    private TransacaoFragmentTask task;
    private List<VVendedor> vVendedorList;
    private List<VClasseCliente> vClasseClienteList;
    private VClasseCliente vClasseClienteSelecionado;
    private int paginaAtual = 1;
    private UsuarioService usuarioService = new UsuarioService(getActivity());
    private ControleService controleService = new ControleService(getActivity());
    private ClienteService clienteService = new ClienteService(getActivity());
    private VUsuarioLogado vUsuarioLogado = usuarioService.getVUsuarioLogado();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loading vendors and classes as soon as the fragment is created, before
        // onCreateView.
        taskInicializar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view keeps the typed filter and spinner position when the dialog is shown
        // again.
        if (view != null) {
            attachActionBar(view);
            return view;
        }

        view = inflater.inflate(R.layout.dialog_filtros_clientes, container, false);
        etFiltro = (EditText) view.findViewById(R.id.etFiltro);
        spinnerClasses = (Spinner) view.findViewById(R.id.spinnerClasses);

        spinnerClasses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                //Classe com id 0 significa sem filtro de classe.
                vClasseClienteSelecionado = (VClasseCliente) parent.getItemAtPosition(position);
                if (vClasseClienteSelecionado.getId() == 0) {
                    vClasseClienteSelecionado = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clearing the selection here means no class condition is added to the criteria.
                vClasseClienteSelecionado = null;
            }
        });

        layoutClasses = view.findViewById(R.id.layoutClasses);
        attachActionBar(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViewFiltro();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void updateViewFiltro() {
        if (etFiltro == null) {
            return;
        }
        etFiltro.requestFocus();
        etFiltro.selectAll();
    }

    private Criteria buildCriteriaVendedores() {
        Criteria criteria = new Criteria();

        // An empty criteria means no vendor restriction. That happens when the setting to see only
        // portfolio clients is off, or the user is a BSS administrator or a director.
        if (!controleService.getConfiguracoes().acessarSomenteClientesDaCarteira())
            return criteria;

        if (vUsuarioLogado.isAdministradorBss())
            return criteria;

        if (vUsuarioLogado.isDiretor())
            return criteria;

        //Sem vendedores subordinados: filtra pela carteira do próprio vendedor.
        if (vVendedorList == null || vVendedorList.isEmpty()) {
            criteria.expr("a.fKVendedor", " = ", vUsuarioLogado.getfKVendedor());
            criteria.or().expr("a.fKVendedorPrePosto", " = ", vUsuarioLogado.getfKVendedor());
            return criteria;
        }

        // Each subordinate's id is matched as either the main or the pre-posto vendor, all chained
        // with or(). The user's own fKVendedor is used only in the branch above, when the list is
        // empty.
        for (VVendedor vVendedor : vVendedorList) {
            criteria.or().expr("a.fKVendedor", " = ", vVendedor.getId());
            criteria.or().expr("a.fKVendedorPrePosto", " = ", vVendedor.getId());
        }

        return criteria;
    }

    @Override
    public Criteria getCriteriaFromView() {

        // The no-argument form always asks for the first page.
        return getCriteriaFromView(1);
    }

    @Override
    public Criteria getCriteriaFromView(int pagina) {
        Criteria criteria = new Criteria();

        // The vendor conditions go in as one nested expression, so their or() chain stays grouped
        // apart from the text and class conditions.
        criteria.expr(buildCriteriaVendedores());
        criteria.orderByASC("a.nome");
        // pagina is a 1-based page number: page 1 gives start 0, page 3 gives start 600, each 300
        // rows.
        criteria.limit(((pagina * REGISTROS_POR_PAGINA) - REGISTROS_POR_PAGINA), REGISTROS_POR_PAGINA);

        // Before the view exists, only the vendor rule, name order and page window are returned.
        if (view == null) {
            return criteria;
        }

        String separadores = "\\s+";
        String filtro = etFiltro.getText().toString();
        if (!filtro.isEmpty()) {

            // Each whitespace-separated word becomes its own like condition on filtro; empty
            // tokens from leading spaces are skipped.
            final String palavras[] = filtro.split(separadores);
            Criteria criteriaFiltro = new Criteria();

            for (String palavra : palavras) {
                if (palavra != null && !palavra.isEmpty()) {
                    criteriaFiltro.expr("filtro", Criteria.like.all, palavra);
                }
            }
            criteria.expr(criteriaFiltro);
        }

        if (vClasseClienteSelecionado != null && vClasseClienteSelecionado.getId() != 0) {
            // Only a real class (non-zero id) adds a condition, and it is joined with and().
            criteria.and().expr("a.fKClasseCliente", " = ", vClasseClienteSelecionado.getId());
        }

        return criteria;
    }

    private void taskInicializar() {
        processoAExecutar = INICIALIZAR;
        task = new TransacaoFragmentTask(getActivity(), this, "Inicializando", "Inicializando Configurações...");
        task.execute();
    }

    @Override
    public void resetView() {
        // Clears the text and class choice and sets paginaAtual back to 1; the spinner keeps its
        // shown position.
        etFiltro.setText("");
        vClasseClienteSelecionado = null;
        paginaAtual = 1;

    }

    private void executeTaskInicializar() {
        vVendedorList = usuarioService.getVendedoresSubordinados();
        vClasseClienteList = clienteService.findAllVClasseCliente();

        final VClasseCliente vClasseClienteTodas = new VClasseCliente("TODOS");

        if (vClasseClienteList == null) {
            vClasseClienteList = new ArrayList<VClasseCliente>(1);
            vClasseClienteList.add(vClasseClienteTodas);
            return;
        }

        vClasseClienteList.add(0, vClasseClienteTodas);
    }

    private void updateViewInicializar() {

        // Hides the class section when there is nothing to choose from.
        if (vClasseClienteList == null || vClasseClienteList.size() == 0) {
            layoutClasses.setVisibility(View.GONE);
            return;
        }
        // ArrayAdapter shows each class's toString in tvText1 of the item_spinner_normal row
        // layout.
        ArrayAdapter<VClasseCliente> adapter = new ArrayAdapter<VClasseCliente>(getActivity(), R.layout.item_spinner_normal, R.id.tvText1, vClasseClienteList);
        spinnerClasses.setAdapter(adapter);
    }

    @Override
    public void executeTask() throws Exception {

        // Only INICIALIZAR has work; any other value of processoAExecutar does nothing here or in
        // executeOnSuccess.
        switch (processoAExecutar) {
            case INICIALIZAR:
                executeTaskInicializar();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable throwable) {

    }

    @Override
    public void executeOnSuccess() {
        switch (processoAExecutar) {
            case INICIALIZAR:
                updateViewInicializar();
                break;
        }
    }

    @Override
    public String getViewTag() {
        return "dialog_filtros_clientes";
    }

    /**
     * Lets callers use the same 300-row page size when they move between pages.
     */
    public int getRegistrosPorPagina() {
        return REGISTROS_POR_PAGINA;
    }

    /**
     * These three listener callbacks only show short toasts; they change neither
     * vClasseClienteSelecionado nor the criteria.
     */
    @Override
    public void onSelected(VClasseCliente vClasseCliente) {
        Toast.makeText(getActivity(), String.format("Selecionouuuu o maldido %s", vClasseCliente.toString()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotSelected() {
        Toast.makeText(getActivity(), "Selecionou porra nenhuma!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        Toast.makeText(getActivity(), "Selecionou os mano!", Toast.LENGTH_SHORT).show();
    }
}
