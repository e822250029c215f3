/*
 * Shows a searchable list of summarized product entries and returns the tapped one to a listener
 * supplied by the caller. startActivity pushes the listener onto a static stack. onCreate takes
 * the listener from the retained configuration instance when there is one, and otherwise pops the
 * stack. Initialization creates the service and loads the list for the current filter text, and
 * every filter edit reloads it without a progress dialog. executeTask and executeOnSuccess both
 * switch on processoExecutar, and each successful load replaces the list adapter.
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
import br.com.welsano.catalogo.activitys.adapters.VLaminaXProdutoResumidoBonificacaoAdapter;
import br.com.welsano.catalogo.beans.views.VLaminaXProdutoResumido;
import br.com.welsano.catalogo.service.LaminaService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;
import java.util.Stack;

public class VLaminaXProdutoResumidoBonificacaoSelectActivity extends Activity
        implements ITransacao {

    private static final int INICIALIZAR = 1;
    private static final int CARREGAR_DADOS = 2;

    /**
     * Static hand-off of listeners from startActivity to onCreate, popped newest first.
     */
    private static Stack<IVLaminaXProdutoListSelectListener> listeners = new Stack<IVLaminaXProdutoListSelectListener>();

    private static void registerCallback(IVLaminaXProdutoListSelectListener listener) {
        listeners.add(listener);
    }

    protected ActionBar actionBar;
    private EditText etFiltro;
    private ListView listView;
    private View layoutNenhumRegistro;
    private IVLaminaXProdutoListSelectListener listener;


    private int processoExecutar = INICIALIZAR;
    private TransacaoTask task = null;

    private LaminaService laminaService;

    private List<VLaminaXProdutoResumido> vLaminaXProdutoListResumido;
    private VLaminaXProdutoResumido vLaminaXProdutoResumidoSelecionado;

    private VLaminaXProdutoResumidoBonificacaoAdapter laminaXProdutoResumidoBonificacaoAdapter;
    

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // After a configuration change, the listener kept by onRetainNonConfigurationInstance is
        // reused, so the stack is only popped on a fresh start.
        Object listenerRetido = getLastNonConfigurationInstance();
        if (listenerRetido == null && listeners.isEmpty()) {
            finish();
            return;
        }
        listener = listenerRetido != null ? (IVLaminaXProdutoListSelectListener) listenerRetido : listeners.pop();
        if (listener == null) {
            finish();
            throw new IllegalArgumentException("IVLaminaXProdutoListSelectListener nao pode ser nulo!");
        }


        setContentView(R.layout.activity_select_laminaxprodutos_list);

        listView = (ListView) findViewById(R.id.listView);
        layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // The listener is null after a first pick, so a second tap during closing does
                // nothing.
                if (listener == null) {
                    return;
                }
                view.setSelected(true);
                vLaminaXProdutoResumidoSelecionado = (VLaminaXProdutoResumido) adapterView.getItemAtPosition(index);
                finish();
                // The listener is notified and then cleared, so the selection is reported only
                // once.
                listener.onSelected(vLaminaXProdutoResumidoSelecionado);
                listener = null;

            }
        });

        etFiltro = (EditText) findViewById(R.id.etFiltro);
        etFiltro.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search using the full current text.
                taskCarregarDados();
            }
        });

        taskInicializar();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return listener;
    }

    public static void startActivity(Context context, IVLaminaXProdutoListSelectListener listener) {
        Intent it = new Intent(context, VLaminaXProdutoResumidoBonificacaoSelectActivity.class);
        registerCallback(listener);
        context.startActivity(it);
    }


    private void taskInicializar() {
        processoExecutar = INICIALIZAR;
        task = new TransacaoTask(this, this, R.string.str_msg_inicializando);
        task.execute();
    }

    private void taskCarregarDados() {
        processoExecutar = CARREGAR_DADOS;
        task = new TransacaoTask(this, this, R.string.msgPesquisandoRegistros);
        // Searches run on each keystroke, so they show no progress dialog.
        task.setShowProgressDialog(false);
        task.execute();
    }

    private void updateViewListView() {

        // A null result is treated like an empty one and shows the empty-state view; the adapter
        // is still rebuilt with that list.
        if (vLaminaXProdutoListResumido == null || vLaminaXProdutoListResumido.isEmpty()) {
            layoutNenhumRegistro.setVisibility(View.VISIBLE);
        } else {
            layoutNenhumRegistro.setVisibility(View.GONE);
        }

        laminaXProdutoResumidoBonificacaoAdapter = new VLaminaXProdutoResumidoBonificacaoAdapter(this,
                vLaminaXProdutoListResumido);
        listView.setAdapter(laminaXProdutoResumidoBonificacaoAdapter);
    }

    // ***** Task: Executar processo assincrono *****
    private void executeTaskInicializar() {
        laminaService = new LaminaService(this);

    }

    private void executeTaskCarregarDados() {
        // The filter text is read when the task runs and is passed to the service together with
        // 30.
        vLaminaXProdutoListResumido = laminaService.findVLaminaXProdutoListByCriteria(etFiltro.getText().toString(),
                30);
    }

    @Override
    public void executeTask() throws Exception {
        switch (processoExecutar) {
            case INICIALIZAR:
                executeTaskInicializar();
                // The first load follows service creation in the same task and uses whatever is in
                // the filter field at start.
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
        AndroidHelper.alertDialog(this,
                "Erro durante o processo!\n\n" + "Erro Técnico: " + e.getMessage(),
                R.drawable.error_small);
    }


    // Evento disparado ao clicar na action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Navigating up reports a cancellation and clears the listener before the screen
                // closes.
                listener.onNotSelected();
                listener = null;
                finish();
                return true;
        }
        return true;
    }

}
