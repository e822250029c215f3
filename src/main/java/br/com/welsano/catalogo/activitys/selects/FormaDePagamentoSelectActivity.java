/*
 * Lists the charge-type and payment-method combinations that apply to the product total given by
 * the caller, and returns the tapped one to a listener. The listener is handed over through a
 * static stack popped in onCreate and retained across configuration changes. processoExecutar
 * tells the ITransacao callbacks which step to run. On opening, a single task creates the
 * repository and loads the list, and the success callback then redraws it.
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

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.FormasDePagamentosAdapter;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.repositorio.views.RepoVTipoCobrancaXFormaPagamento;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;
import java.util.Stack;

/**
 * Activity para seleção e pesquisa de formas de pagamentos
 */
public class FormaDePagamentoSelectActivity extends Activity implements ITransacao {

	/**
	 * Step codes stored in processoExecutar.
	 */
	private static final int INICIALIZAR = 1;
	private static final int CARREGAR_DADOS = 2;

	/**
	 * Intent extra key for the product total.
	 */
	private static final String PARAM_VALOR_TOTAL = "PARAM_VALOR_TOTAL";

	/**
	 * Set before each task starts and read by both executeTask and executeOnSuccess.
	 */
	private int processoExecutar = INICIALIZAR;
	/**
	 * The total passed to findByValorMinimo. It is 0 when the extra is missing.
	 */
	private double valorTotalProdutos = 0;
	private List<VTipoCobrancaXFormaPagamento> vTipoCobrancaXFormaPagamentoList;

	protected ActionBar actionBar;
	/**
	 * Static and shared by all instances. Each startActivity call adds one listener, and each
	 * onCreate pops one.
	 */
	private static Stack<IFormaPagamentoSelectListener> listeners = new Stack<IFormaPagamentoSelectListener>();
	/**
	 * Cleared after a result is delivered, so later taps are ignored.
	 */
	private IFormaPagamentoSelectListener listener;
	private ListView listView;
	private View layoutNenhumRegistro;

	private FormasDePagamentosAdapter formasDePagamentosAdapter;
	private VTipoCobrancaXFormaPagamento vTipoCobrancaXFormaPagamentoSelecionada;
	private RepoVTipoCobrancaXFormaPagamento repoVTipoCobrancaXFormaPagamento;

	@SuppressWarnings("unused")
	private TransacaoTask task = null;

	private static void registerCallback(final IFormaPagamentoSelectListener listener) {
		// É preciso usar uma Stack, pois o método startActivity pode ser chamado diversas vezes,
		// e sempre registra o listener (propriedade static)
		listeners.add(listener);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		// Takes the listener kept across recreation, or else the one left by startActivity;
		// an empty stack throws EmptyStackException.
		listener = (IFormaPagamentoSelectListener) getLastNonConfigurationInstance();
		if (listener == null) {
			listener = listeners.pop();
		}
		// Reached when startActivity received a null listener.
		if (listener == null) {
			finish();
			throw new IllegalArgumentException("IFormaPagamentoSelectListener nao pode ser nulo!");
		}
		setContentView(R.layout.activity_select_formas_de_pagamento);
		// getDoubleExtra returns 0 if the caller did not put the value.
		valorTotalProdutos = getIntent().getDoubleExtra(PARAM_VALOR_TOTAL, 0);
		listView = (ListView) findViewById(R.id.listView);
		layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				if (listener == null) {
					return;
				}
				view.setSelected(true);
				vTipoCobrancaXFormaPagamentoSelecionada = (VTipoCobrancaXFormaPagamento) parent.getItemAtPosition(position);
				// The tapped row is delivered as it is, without reloading anything.
				finish();
				listener.onSelected(vTipoCobrancaXFormaPagamentoSelecionada);
				listener = null;
			}
		});
		// Unlike the customer screen, this first task also loads the list, so the options appear
		// as soon as the screen opens.
		taskInicializar();
	}

	/**
	 * Iniciar esta activity
	 *
	 * @param context    Contexto responsavel pela Activity.
	 * @param valorTotal Valor total dos produtos, esse valor filtrará o
	 *                   valor mínimo (valor que o tipo de cobrança já vem configurado).
	 * @param listener   Listener que contem os 2 métodos que sinalizam
	 *                   quando o usuario selecionou ou não uma forma de pagamento.
	 */
	public static void startActivity(final Context context, final double valorTotal, final IFormaPagamentoSelectListener listener) {
		final Intent intent = new Intent(context, FormaDePagamentoSelectActivity.class);
		// The value travels as a double extra and is read back in onCreate.
		intent.putExtra(PARAM_VALOR_TOTAL, valorTotal);
		// This must run before startActivity, because the new instance pops the listener in
		// onCreate.
		registerCallback(listener);
		context.startActivity(intent);
	}

	private void taskInicializar() {
		// The step is set before the task starts, so executeTask knows what to run.
		processoExecutar = INICIALIZAR;
		(task = new TransacaoTask(this, this, R.string.str_msg_inicializando_configuracoes_iniciais)).execute();
	}

	private void taskCarregarDados() {
		// Runs only the load step. It assumes the repository was already created by
		// initialization.
		processoExecutar = CARREGAR_DADOS;
		(task = new TransacaoTask(this, this, R.string.msgPesquisandoRegistros)).execute();
	}

	/**
	 * A null or empty list shows the no-records layout. The adapter is rebuilt in either case.
	 */
	private void updateViewListView() {
		if (vTipoCobrancaXFormaPagamentoList != null && !vTipoCobrancaXFormaPagamentoList.isEmpty()) {
			layoutNenhumRegistro.setVisibility(View.GONE);
		} else {
			layoutNenhumRegistro.setVisibility(View.VISIBLE);
		}
		/* Adapter */
		formasDePagamentosAdapter = new FormasDePagamentosAdapter(this, vTipoCobrancaXFormaPagamentoList);
		listView.setAdapter(formasDePagamentosAdapter);
	}

	private void executeTaskInicializar() {
		// The repository must exist before executeTaskCarregarDados runs.
		repoVTipoCobrancaXFormaPagamento = new RepoVTipoCobrancaXFormaPagamento(this);
	}

	private void executeTaskCarregarDados() {
		// The repository filters by the total. For example, a total of 150.0 is passed as 150.0,
		// and the comparison against each minimum happens inside the repository.
		vTipoCobrancaXFormaPagamentoList = repoVTipoCobrancaXFormaPagamento.findByValorMinimo(valorTotalProdutos);
	}

	@Override
	public void executeTask() throws Exception {
		switch (processoExecutar) {
			case INICIALIZAR:
				// Both steps run in the same task, so one progress cycle covers creating the
				// repository and loading the list.
				executeTaskInicializar();
				executeTaskCarregarDados();
				break;
			case CARREGAR_DADOS:
				executeTaskCarregarDados();
				break;
			default:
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
			default:
				break;
		}
	}

	@Override
	public void executeOnError(final Throwable e) {
		// Shows the exception message in a dialog. The list stays as it was.
		AndroidHelper.alertDialog(this,
				"Erro durante o processo!\n\nErro Técnico: " + e.getMessage(),
				R.drawable.error_small);
	}

	/**
	 * Configurar a ActionBar.
	 */
	private void setupActionBar() {
		actionBar = getActionBar();
		// This needs a theme with an action bar, because getActionBar returns null otherwise.
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			// Up reports no selection and clears the listener. Other items are consumed without
			// calling super.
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

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Keeps the listener for the instance recreated after a configuration change.
		return listener;
	}

}
