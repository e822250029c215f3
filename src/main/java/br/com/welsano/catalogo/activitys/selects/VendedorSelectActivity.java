/*
 * Lets the user pick a seller from a searchable list and hands the choice back through a callback.
 * startActivity pushes the caller's listener onto a static stack before launching, and onCreate
 * pops it, so each launch must go through startActivity. Loading runs through TransacaoTask: the
 * processoExecutar field records which step was requested, and executeTask and executeOnSuccess
 * switch on it. The first run builds the services and the logged-in user and then loads; later
 * searches reuse those objects and only reload the list.
 */
package br.com.welsano.catalogo.activitys.selects;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.VendedorAdapter;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;
import java.util.Stack;

/**
 * VendedorSelectActivity
 *
 */
public class VendedorSelectActivity extends Activity implements ITransacao {

    /**
     * Static so the listener survives the hop through the Intent, which carries no reference to
     * it; the last one pushed is the first popped.
     */
    private static Stack<IVendedorSelectListener> listeners = new Stack<IVendedorSelectListener>();

    private static void registerCallback(IVendedorSelectListener listener) {
        listeners.add(listener);
    }

    private static final int INICIALIZAR = 1;
    private static final int CARREGAR_DADOS = 2;

    /**
     * Set just before each task starts and read back by the ITransacao callbacks to decide which
     * step to run.
     */
    private int processoExecutar = INICIALIZAR;
    private TransacaoTask task = null;

    protected ActionBar actionBar;

    private IVendedorSelectListener listener;

    private VendedorAdapter vendedorAdapter;
    private List<VVendedor> vVendedorList;
    private VVendedor vVendedorSelecionado;

    private ListView listView;
    private ImageButton btnPesquisar;
    private View layoutNenhumRegistro;
    private EditText etFiltro;

    private ControleService controleService;
    private UsuarioService usuarioService;

    private VUsuarioLogado vUsuarioLogado;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // pop() would throw EmptyStackException when no listener was pushed, for example if the
        // activity is recreated or started without startActivity below, so an empty stack just
        // closes the activity and the null check only catches an explicitly pushed null.
        if (listeners.isEmpty()) {
            finish();
            return;
        }
        listener = listeners.pop();
        if (listener == null) {
            finish();
            throw new IllegalArgumentException("IVendedorSelectListener nao pode ser nulo!");
        }
        setContentView(R.layout.activity_select_vendedores);

        listView = (ListView) findViewById(R.id.listView);
        layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                vVendedorSelecionado = (VVendedor) parent.getItemAtPosition(position);
                // The listener is cleared after use, so a second tap before the activity closes
                // is ignored.
                if (listener == null) {
                    return;
                }
                // finish is called before onSelected, so the callback runs while this activity is
                // already closing.
                finish();
                listener.onSelected(vVendedorSelecionado);
                listener = null;
            }
        });

        etFiltro = (EditText) findViewById(R.id.etFiltro);
        btnPesquisar = (ImageButton) findViewById(R.id.btnPesquisar);
        btnPesquisar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the criteria from the current filter text and reloads, relying on the
                // services created by the initial task.
                taskCarregarDados();
            }
        });

        taskInicializar();
    }

    /**
     * Inicia a atividade
     *
     * @param context  Contexto atual
     * @param listener Listener para callback
     */
    public static void startActivity(Context context,
                                     IVendedorSelectListener listener) {
        Intent intent = new Intent(context, VendedorSelectActivity.class);
        registerCallback(listener);
        context.startActivity(intent);
    }

    /**
     * Task para inicializar esta activity
     */
    private void taskInicializar() {
        processoExecutar = INICIALIZAR;
        task = new TransacaoTask(this, this, R.string.str_msg_inicializando_configuracoes_iniciais);
        task.execute();
    }

    /**
     * Task para carregar dados
     */
    private void taskCarregarDados() {
        processoExecutar = CARREGAR_DADOS;
        task = new TransacaoTask(this, this, R.string.msgPesquisandoRegistros);
        task.execute();
    }

    /**
     * Atualiza a lista da ListView
     */
    private void updateViewListView() {
        if (vVendedorList == null || vVendedorList.isEmpty()) {
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
        } else {
            layoutNenhumRegistro.setVisibility(View.GONE);
        }
        // A new adapter is built on every load instead of updating the old one, so the list always
        // shows the latest vVendedorList.
        vendedorAdapter = new VendedorAdapter(this, vVendedorList);
        listView.setAdapter(vendedorAdapter);
    }

    /**
     * Executar processo de inicializar dados
     */
    private void executeTaskInicializar() {
        usuarioService = new UsuarioService(this);
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
        controleService = new ControleService(this);
    }

    /**
     * Executar processo de carregar dados
     */
    private void executeTaskCarregarDados() {
        // Needs usuarioService, controleService and vUsuarioLogado from executeTaskInicializar,
        // because getCriteriaFromView reads the last two.
        vVendedorList = usuarioService.findVVendedoresByCriteria(getCriteriaFromView());
    }

    @Override
    public void executeTask() throws Exception {
        switch (processoExecutar) {
            case INICIALIZAR:
                // Initialization has to come before the first load, since the load uses the
                // objects it creates.
                executeTaskInicializar();
                executeTaskCarregarDados();
                break;
            case CARREGAR_DADOS:
                executeTaskCarregarDados();
                break;
        }

    }

    @Override
    public void executeOnSuccess() {
        switch (processoExecutar) {
            case INICIALIZAR:
                updateViewListView();
                break;
            case CARREGAR_DADOS:
                updateViewListView();
                break;
        }

    }

    @Override
    public void executeOnError(Throwable e) {
        // A failure in either step ends up here, and the exception message is shown to the user in
        // an alert.
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(), R.drawable.error_small);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items other than Up are reported as handled without doing anything.
        if (item.getItemId() != android.R.id.home) {
            return true;
        }
        // Up tells the caller that nothing was chosen, then drops the listener and closes the
        // screen.
        listener.onNotSelected();
        listener = null;
        finish();
        return true;
    }


    private Criteria getCriteriaFromView() {
        Criteria criteria = new Criteria();
        // Every query is limited to active sellers ordered by name, before any text filter or
        // scope is added.
        criteria.expr("ativo", " = ", true);
        criteria.orderByASC("nome");
        String texto = etFiltro.getText().toString();
        if (!texto.isEmpty()) {
            // Splits on runs of whitespace; for "  ana  maria" this yields "", "ana" and "maria",
            // and the leading empty piece is skipped below.
            String arrayVarr[] = texto.split("\\s+");
            Criteria criteriaFiltro = new Criteria();
            for (String filtro : arrayVarr) {
                if (filtro == null || filtro.isEmpty())
                    continue;
                // Each word adds its own like.all expression on the filtro column, so "ana maria"
                // adds two expressions to the nested criteria.
                criteriaFiltro.expr("filtro", Criteria.like.all, filtro);
            }
            criteria.expr(criteriaFiltro);
        }

        // Scope by portfolio: with the setting off, or for administrators and directors, no
        // further restriction is added.
        if (!controleService.getConfiguracoes().acessarSomenteClientesDaCarteira())
            return criteria;
        if (vUsuarioLogado.isAdministradorBss())
            return criteria;
        if (vUsuarioLogado.isDiretor())
            return criteria;
        if (vUsuarioLogado.isGerente()) {
            // Managers see only the sellers in their own team.
            criteria.expr("fKEquipe", " = ", vUsuarioLogado.getfKEquipe());
            return criteria;
        }
        // Any other user sees only the seller record that matches their own fKVendedor.
        criteria.expr("id", " = ", vUsuarioLogado.getfKVendedor());
        return criteria;
    }


}
