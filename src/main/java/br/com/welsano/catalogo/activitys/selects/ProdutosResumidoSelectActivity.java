/*
 * Shows a product list filtered by typed text and returns the tapped product to a listener that
 * startActivity pushes onto a static stack. A fresh launch pops that listener. When saved state
 * exists, the activity takes the listener it retained through onRetainNonConfigurationInstance,
 * and it finishes quietly if none was kept. Loading is handed to TransacaoTask through the
 * ITransacao methods below, and processoExecutar, set just before each task starts, tells them
 * which step to run. The first task creates the ProdutoService and loads data, and every filter
 * edit reloads through ProdutoService.findByFiltro and rebuilds the adapter.
 */
package br.com.welsano.catalogo.activitys.selects;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.VProdutoResumidoAdapter;
import br.com.welsano.catalogo.beans.views.VProdutoResumido;
import br.com.welsano.catalogo.service.ProdutoService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;
import java.util.Stack;

public class ProdutosResumidoSelectActivity extends Activity implements ITransacao {

    protected ActionBar actionBar;

    private static Stack<IVProdutoResumidoSelectListener> listeners = new Stack<>();
    private IVProdutoResumidoSelectListener listener;

    private ListView listView;
    private EditText etFiltro;
    private View layoutNenhumRegistro;
    private VProdutoResumidoAdapter vProdutoResumidoAdapter;

    private List<VProdutoResumido> vProdutoResumidoList;
    private VProdutoResumido vProdutoResumidoSelecionado;

    private static final int INICIALIZAR = 1;
    private static final int CARREGAR_DADOS = 2;

    /**
     * Mode flag read by executeTask and executeOnSuccess; each new task overwrites it, so it names
     * the task started last.
     */
    private int processoExecutar = INICIALIZAR;
    private TransacaoTask task = null;

    private ProdutoService produtoService;

    private static void registerCallback(IVProdutoResumidoSelectListener ivVProdutoResumidoSelectListener) {
        listeners.add(ivVProdutoResumidoSelectListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.actionBar = getActionBar();
        ActionBar actionBar = this.actionBar;
        actionBar.setDisplayHomeAsUpEnabled(true);

        // A recreated activity takes back the listener it retained; a fresh start pops the one
        // registered by startActivity.
        if (savedInstanceState != null) {
            // A null here ends the screen without an error, unlike the fresh-launch path below.
            listener = (IVProdutoResumidoSelectListener) getLastNonConfigurationInstance();
            if (listener == null) {
                finish();
                return;
            }
        } else {
            // Throws EmptyStackException if no listener was registered.
            listener = listeners.pop();
        }
        if (listener == null) {
            finish();
            throw new IllegalArgumentException("IVProdutoResumidoSelectListener nao pode ser nulo!");
        }
        
        setContentView(R.layout.activity_select_produtos_resumido);

        listView = (ListView) findViewById(R.id.listView);
        layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                if (listener == null) {
                    return;
                }
                view.setSelected(true);
                vProdutoResumidoSelecionado = (VProdutoResumido) adapterView.getItemAtPosition(position);

                // finish only schedules the teardown, so the listener is still called after it and
                // is then cleared, which ignores any further taps.
                finish();
                listener.onSelected(vProdutoResumidoSelecionado);
                listener = null;
            }
        });

        etFiltro = (EditText) findViewById(R.id.etFiltro);
        etFiltro.addTextChangedListener(new TextWatcher() {

            // Each edit starts a new task, and the search reads etFiltro itself rather than the
            // Editable passed in.
            public void afterTextChanged(Editable s) {
                taskCarregarDados();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

        });

        // No adapter is set until this first task succeeds.
        taskInicializar();
    }


    @Override
    public Object onRetainNonConfigurationInstance() {
        return listener;
    }

    public static void startActivity(Context context, IVProdutoResumidoSelectListener listener)
    {
        Intent intent = new Intent(context, ProdutosResumidoSelectActivity.class);
        registerCallback(listener);
        context.startActivity(intent);
    }


    /*************************************** Métodos de TASK ******************************************/

    private void taskInicializar() {
        processoExecutar = INICIALIZAR;
        task   = new TransacaoTask(this, this, R.string.str_msg_inicializando);
        task.execute();
    }

    private void taskCarregarDados() {
        processoExecutar = CARREGAR_DADOS;
        // The field is overwritten here; an earlier task that is still running is not cancelled.
        task   = new TransacaoTask(this, this, R.string.msgPesquisandoRegistros);
        task.execute();
    }


    private void updateViewListView() {
        // Null and empty both show the no-records panel, and the adapter is still built from the
        // list as it is, null included.
        if (vProdutoResumidoList == null || vProdutoResumidoList.isEmpty()) {
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
        } else {
            layoutNenhumRegistro.setVisibility(View.GONE);
        }

        vProdutoResumidoAdapter = new VProdutoResumidoAdapter(this, vProdutoResumidoList);
        listView.setAdapter(vProdutoResumidoAdapter);
    }


    /****************************** Métodos abaixo executados via Task ********************************/

    private void executeTaskInicializar() {
        produtoService = new ProdutoService(this);
    }

    private void executeTaskCarregarDados() {
        // Passes the current filter text and 30 to the service, and the result replaces the
        // previous list.
        vProdutoResumidoList = produtoService.findByFiltro(etFiltro.getText().toString(), 30);
    }


    @Override
    public void executeTask() throws Exception {
        switch (processoExecutar)
        {
            case INICIALIZAR:
                // Initialization also performs the first load, so a single task both prepares the
                // service and fills the list.
                executeTaskInicializar();
                executeTaskCarregarDados();
                break;

            case CARREGAR_DADOS:
                executeTaskCarregarDados();
                break;
        }
    }

    /******************************* Métodos para dialog de progresso **********************************/

    @Override
    public void executeOnSuccess() {
        switch (processoExecutar)
        {
            case INICIALIZAR:
                // Both steps end the same way: the list view is rebuilt from vProdutoResumidoList.
                updateViewListView();
                break;

            case CARREGAR_DADOS:
                updateViewListView();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable e) {
        // Shows the exception message in an alert, and the list and the listener are left
        // unchanged.
        AndroidHelper.alertDialog(this,
                "Erro durante o processo!\n\nErro Técnico: " + e.getMessage(),
                R.drawable.error_small);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            listener.onNotSelected();
            listener = null;
            finish();
        }
        // Consumes every menu item, handled or not.
        return true;
    }

}
