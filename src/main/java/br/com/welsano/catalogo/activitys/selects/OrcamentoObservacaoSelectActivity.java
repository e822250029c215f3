package br.com.welsano.catalogo.activitys.selects;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import br.com.welsano.catalogo.R;

import java.util.Stack;

/**
 * Screen for editing a budget observation; the result goes to a listener handed over through a
 * static stack, not through the Intent.
 */
public class OrcamentoObservacaoSelectActivity extends Activity {

    protected ActionBar actionBar;

    /**
     * Static because listener objects are not passed in the Intent; each startActivity pushes one
     * and onCreate pops one unless it was kept across a configuration change.
     */
    private static Stack<IOrcamentoObservacaoSelectListener> listeners = new Stack<>();
    private IOrcamentoObservacaoSelectListener listener;
    private static final String PARAM_OBSERVACAO_ATUAL = "PARAM_OBSERVACAO_ATUAL";

    private String stringObservacaoAtual = "";

    private EditText etObservacoes;

    private static void registerCallback(IOrcamentoObservacaoSelectListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.actionBar = getActionBar();
        ActionBar actionBar = this.actionBar;
        actionBar.setDisplayHomeAsUpEnabled(true);

        // pop throws EmptyStackException when nothing was registered; after a configuration change
        // the listener kept by onRetainNonConfigurationInstance is used instead. The null check only
        // catches an explicitly pushed null.
        Object retained = getLastNonConfigurationInstance();
        listener = retained != null ? (IOrcamentoObservacaoSelectListener) retained : listeners.pop();
        if (listener == null) {
            finish();
            throw new IllegalArgumentException("IOrcamentoObservacaoSelectListener nao pode ser nulo!");
        }
        
        setContentView(R.layout.activity_select_orcamento_observacoes);

        Intent intent = getIntent();
        // Null when the caller passed no text; setText then shows an empty field.
        stringObservacaoAtual = intent.getStringExtra(PARAM_OBSERVACAO_ATUAL);

        etObservacoes = (EditText) findViewById(R.id.etObservacoes);
        etObservacoes.setText(stringObservacaoAtual);
    }


    @Override
    public Object onRetainNonConfigurationInstance() {
        return listener;
    }


    /**
     * Registers the listener before starting the activity so that onCreate finds it on the stack.
     */
    public static void startActivity(Context context, String observacaoAtual,
                                     IOrcamentoObservacaoSelectListener listener)
    {
        Intent intent = new Intent(context, OrcamentoObservacaoSelectActivity.class);
        intent.putExtra(PARAM_OBSERVACAO_ATUAL, observacaoAtual);
        registerCallback(listener);
        context.startActivity(intent);
    }


    public void btnAlterarObservacoesOnClick(View v) {
        if (listener == null) {
            return;
        }
        listener.onSelected(etObservacoes.getText().toString());
        // Cleared after reporting so the listener is called at most once; a second tap does nothing.
        listener = null;
        finish();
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
        // Returns true for every menu item, so other items are consumed without any action.
        return true;
    }

}
