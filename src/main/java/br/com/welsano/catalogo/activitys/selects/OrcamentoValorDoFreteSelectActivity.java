/*
 * Lets the user edit a freight value and reports it to a listener that is not carried in the
 * Intent. startActivity pushes that listener onto a static stack and then launches the screen.
 * onCreate takes the listener retained across a configuration change, or pops the stack on a fresh
 * start. The current value is shown with two decimals, and on confirm the typed text is parsed
 * back through Formatter. The up button reports cancellation instead, and both paths clear the
 * listener before finishing.
 */
package br.com.welsano.catalogo.activitys.selects;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.utils.formatters.Formatter;

import java.util.Stack;

public class OrcamentoValorDoFreteSelectActivity extends Activity {

    protected ActionBar actionBar;

    /**
     * This stack is shared by every launch, so pop in onCreate throws EmptyStackException if
     * nothing was pushed.
     */
    private static Stack<IValorFreteSelectListener> listeners = new Stack<IValorFreteSelectListener>();
    private IValorFreteSelectListener listener;
    private static final String PARAM_VALOR_FRETE_ATUAL = "PARAM_VALOR_FRETE_ATUAL";

    private double valorFreteAtual = 0;

    private EditText etValorFrete;

    private static void registerCallback(IValorFreteSelectListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.actionBar = getActionBar();
        ActionBar actionBar = this.actionBar;
        actionBar.setDisplayHomeAsUpEnabled(true);

        Object retainedListener = getLastNonConfigurationInstance();
        listener = retainedListener != null ? (IValorFreteSelectListener) retainedListener : listeners.pop();
        if (listener == null) {
            finish();
            throw new IllegalArgumentException("IValorFreteSelectListener nao pode ser nulo!");
        }
        
        setContentView(R.layout.activity_select_valor_frete);

        Intent intent = getIntent();
        // The value is 0 when the extra is absent.
        valorFreteAtual = intent.getDoubleExtra(PARAM_VALOR_FRETE_ATUAL, 0);

        etValorFrete = (EditText) findViewById(R.id.etValorFrete);
        etValorFrete.setText(Formatter.getInstance(Double.valueOf(valorFreteAtual), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return listener;
    }


    public static void startActivity(Context context, double valorFrete,
                                     IValorFreteSelectListener listener)
    {
        Intent intent = new Intent(context, OrcamentoValorDoFreteSelectActivity.class);
        intent.putExtra(PARAM_VALOR_FRETE_ATUAL, valorFrete);
        registerCallback(listener);
        context.startActivity(intent);
    }


    public void btnAlterarValorDoFreteOnClick(View v) {
        try {
            // Any exception here, whether from parsing, the Double cast or the listener itself, is
            // caught and shown as an invalid-value toast, and the screen stays open.
            Double valorFreteInformado = (Double) Formatter.getInstance(
                    etValorFrete.getText().toString(),
                    Formatter.FormatTypeEnum.DECIMAL_DOIS).convert();

            listener.onSelected(valorFreteInformado);
            listener = null;
            finish();

        } catch (Exception ex) {
            Toast.makeText(this, "Valor informado não é válido.", Toast.LENGTH_SHORT).show();
        }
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
        // Returns true for every item, so no item falls through to the default handling.
        return true;
    }

}
