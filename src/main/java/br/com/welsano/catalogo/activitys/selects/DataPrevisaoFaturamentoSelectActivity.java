/*
 * Lets the user type an expected billing date and returns it to a caller-supplied listener. The
 * field is prefilled with the date passed to startActivity, or with today when none is given. The
 * listener is handed over through a static stack and retained across configuration changes, as in
 * the other select screens. The date is checked when the field loses focus and checked again by
 * the confirm button, which delivers it only when it is valid.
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

import br.com.welsano.catalogo.R;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.Mask;
import br.com.welsano.utils.formatters.Formatter;

import java.util.Calendar;
import java.util.Date;
import java.util.Stack;

public class DataPrevisaoFaturamentoSelectActivity extends Activity {

	/**
	 * Intent extra key for the starting date.
	 */
	private static final String PARAM_DATA_PREVISAO_FATURAMENTO = "PARAM_DATA_PREVISAO_FATURAMENTO";

	private EditText etDataPrevisaoFaturamento;

	protected ActionBar actionBar;
	/**
	 * Static and shared by all instances. startActivity adds to it and onCreate pops from it.
	 */
	private static Stack<IDataPrevisaoFaturamentoSelectListener> listeners = new Stack<IDataPrevisaoFaturamentoSelectListener>();
	private IDataPrevisaoFaturamentoSelectListener listener;
	/**
	 * The starting date. validarDataPrevisaoFaturamento falls back to it when the input is
	 * rejected.
	 */
	private Date dataPrevisaoFaturamentoAtual = null;
	/**
	 * The last parsed value, which is what the confirm button delivers.
	 */
	private Date dataPrevisaoFaturamento = null;

	private static void registerCallback(final IDataPrevisaoFaturamentoSelectListener listener) {
		// É preciso usar uma Stack, pois o método startActivity pode ser chamado diversas vezes
		// e sempre registra o listener (propriedade static)
		listeners.add(listener);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		// The listener comes from the stack filled by startActivity, or is kept across a
		// configuration change; opening this screen any other way finds the stack empty.
		final Object listenerRetido = getLastNonConfigurationInstance();
		listener = listenerRetido != null ? (IDataPrevisaoFaturamentoSelectListener) listenerRetido : listeners.pop();
		if (listener == null) {
			finish();
			throw new IllegalArgumentException("IDataPrevisaoFaturamentoSelectListener nao pode ser nulo!");
		}
		setContentView(R.layout.activity_select_data_previsao_faturamento);
		// The date arrives as a Serializable extra. It is null when the caller passed null, and
		// then today is used.
		dataPrevisaoFaturamentoAtual = (Date) getIntent().getSerializableExtra(PARAM_DATA_PREVISAO_FATURAMENTO);
		if (dataPrevisaoFaturamentoAtual == null) {
			dataPrevisaoFaturamentoAtual = Calendar.getInstance().getTime();
		}

		etDataPrevisaoFaturamento = (EditText) findViewById(R.id.etDataPrevisaoFaturamento);
		// The text watcher applies the day/month/year pattern as the user types.
		etDataPrevisaoFaturamento.addTextChangedListener(Mask.insert("##/##/####", etDataPrevisaoFaturamento));
		etDataPrevisaoFaturamento.setText(Formatter.getInstance(dataPrevisaoFaturamentoAtual, Formatter.FormatTypeEnum.DATE).format());
		etDataPrevisaoFaturamento.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View v, final boolean hasFocus) {
				// This check runs only when focus leaves the field. An empty field just clears the
				// error.
				if (!hasFocus) {
					if (etDataPrevisaoFaturamento.getText().toString().isEmpty()) {
						etDataPrevisaoFaturamento.setError(null);
						return;
					}
					try {
						dataPrevisaoFaturamento = (Date) Formatter.getInstance(etDataPrevisaoFaturamento.getText().toString(), Formatter.FormatTypeEnum.DATE).convert();
						// A positive diferencaEmDias between the typed date and now is rejected
						// with the message below.
						final long quantidadeDiasEmissao = DataHelper.diferencaEmDias(dataPrevisaoFaturamento, Calendar.getInstance().getTime());
						if (quantidadeDiasEmissao > 0L) {
							etDataPrevisaoFaturamento.setError("A data de previsão do faturamento deve ser igual ou posterior a data de emissão do pedido!");
							return;
						}
					} catch (Exception e) {
						// Here an unparsable date resets the text to today. In
						// validarDataPrevisaoFaturamento it resets to the starting date instead.
						etDataPrevisaoFaturamento.setError("Data inválida!");
						etDataPrevisaoFaturamento.setText(Formatter.getInstance(Calendar.getInstance().getTime(), Formatter.FormatTypeEnum.DATE).format());
						return;
					}
					etDataPrevisaoFaturamento.setError(null);
				}
			}
		});
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Keeps the listener for the recreated instance, so the stack is not popped again.
		return listener;
	}

	/**
	 * Parses the field again when the button is pressed. It returns true only when parsing
	 * succeeds and the day difference is zero or negative. On rejection dataPrevisaoFaturamento
	 * goes back to the starting date, and after a parse failure the text is rewritten with it as
	 * well.
	 */
	private boolean validarDataPrevisaoFaturamento() {
		try {
			dataPrevisaoFaturamento = (Date) Formatter.getInstance(etDataPrevisaoFaturamento.getText().toString(), Formatter.FormatTypeEnum.DATE).convert();
			final long quantidadeDiasEmissao = DataHelper.diferencaEmDias(dataPrevisaoFaturamento, Calendar.getInstance().getTime());
			if (quantidadeDiasEmissao > 0L) {
				dataPrevisaoFaturamento = dataPrevisaoFaturamentoAtual;
				etDataPrevisaoFaturamento.setError("A data de previsão de faturamento deve ser igual ou posterior a data de emissão do orçamento!");
				return false;
			}
		} catch (Exception e) {
			dataPrevisaoFaturamento = dataPrevisaoFaturamentoAtual;
			etDataPrevisaoFaturamento.setText(Formatter.getInstance(dataPrevisaoFaturamento, Formatter.FormatTypeEnum.DATE).format());
			etDataPrevisaoFaturamento.setError("Data inválida!");
			return false;
		}
		etDataPrevisaoFaturamento.setError(null);
		return true;
	}

	/**
	 * Iniciar esta activity.
	 *
	 * @param context  Contexto responsavel pela Activity.
	 * @param dataPrevisaoFaturamento Se data nula default é data atual.
	 * @param listener Listener que contem os 2 metodos que sinalizam quando
	 *                 o usuario selecionou ou nao uma data de previsão de faturamento.
	 */
	public static void startActivity(final Context context, final Date dataPrevisaoFaturamento, final IDataPrevisaoFaturamentoSelectListener listener) {
		final Intent intent = new Intent(context, DataPrevisaoFaturamentoSelectActivity.class);
		// A null date is allowed. onCreate then defaults to today.
		intent.putExtra(PARAM_DATA_PREVISAO_FATURAMENTO, dataPrevisaoFaturamento);
		registerCallback(listener);
		context.startActivity(intent);
	}

	/**
	 * Has the public void (View) form that a layout onClick attribute requires. It delivers the
	 * date only once, because the listener is cleared before the screen closes.
	 */
	public void btnAlterarDataPrevisaoFaturamentoOnClick(final View view) {
		if (listener == null || !validarDataPrevisaoFaturamento()) {
			return;
		}
		listener.onSelected(dataPrevisaoFaturamento);
		listener = null;
		finish();
	}

	/**
	 * Configurar a ActionBar.
	 */
	private void setupActionBar() {
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			// Up navigation reports no selection. Every other menu item is also consumed, because
			// this method returns true without calling super.
			case android.R.id.home:
				listener.onNotSelected();
				listener = null;
				finish();
				return true;
			default:
				break;
		}
		return true;
	}

}
