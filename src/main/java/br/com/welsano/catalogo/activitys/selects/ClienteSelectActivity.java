/*
 * Shows a searchable list of customers and hands the chosen one to a callback given by the caller.
 * startActivity pushes the callback onto a static stack that onCreate pops, and the callback is
 * retained when the activity is recreated for a configuration change. Both background steps go
 * through the ITransacao methods, and processoExecutar picks which step they run. Initialization
 * creates the services and loads the logged-in user and their subordinate sellers. A search then
 * counts and fetches up to 200 customers, filtered by the text box, the blocked-customers checkbox
 * and the user's seller portfolio.
 */
package br.com.welsano.catalogo.activitys.selects;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.ClienteResumidoAdapter;
import br.com.welsano.catalogo.activitys.clientes.CadastroDeClientesNewActivity;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.beans.views.VClienteResumido;
import br.com.welsano.catalogo.beans.views.VUsuarioLogado;
import br.com.welsano.catalogo.beans.views.VVendedor;
import br.com.welsano.catalogo.repositorio.Criteria.Criteria;
import br.com.welsano.catalogo.service.ClienteService;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.customviews.ListView;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;
import java.util.Stack;

public class ClienteSelectActivity extends Activity implements ITransacao {

	/**
	 * Step codes stored in processoExecutar and read by executeTask and executeOnSuccess.
	 */
	private static final int INICIALIZAR = 1;
	private static final int CARREGAR_DADOS = 2;

	/**
	 * Set just before each task starts. Both callbacks read it, so it must still hold the step
	 * that started the running task.
	 */
	private int processoExecutar = INICIALIZAR;

	/**
	 * Count returned for the current criteria. updateViewListView compares it with the list size
	 * to decide whether to show the listed-quantity counter.
	 */
	private long quantidadeRegistros = 0;
	private List<VClienteResumido> vClienteResumidoList = null;

	protected ActionBar actionBar;
	/**
	 * Static, so it is shared by every instance. startActivity adds one entry per call, and
	 * onCreate removes one.
	 */
	private static Stack<IClienteSelectListener> listeners = new Stack<IClienteSelectListener>();
	/**
	 * Cleared once a result has been delivered, so the item-click handler ignores further taps.
	 */
	private IClienteSelectListener listener;
	private ListView listView;
	private View layoutNenhumRegistro;
	private View layoutComRegistros;
	private View layoutQuantidadeListada;
	private TextView tvQuantidadeRegistros;
	private TextView tvQuantidadeListada;
	private CheckBox cbListarClientesBloqueados;
	private ImageButton btnPesquisar;
	private EditText etFiltro;

	private ClienteResumidoAdapter clienteResumidoAdapter;
	private VClienteResumido vClienteResumidoSelecionado;

	private UsuarioService usuarioService;
	private ControleService controleService;
	private ClienteService clienteService;

	private VUsuarioLogado vUsuarioLogado;
	private List<VVendedor> vVendedorList;

	@SuppressWarnings("unused")
	private TransacaoTask task = null;

	private static void registerCallback(final IClienteSelectListener listener) {
		// É preciso usar uma Stack, pois o método startActivity pode ser chamado diversas vezes
		// e sempre registra o listener (propriedade static)
		listeners.add(listener);
	}

	/**
	 * Hands the listener to the recreated instance, so it does not pop the static stack a second
	 * time. Returns null after a result was delivered.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return listener;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		// Reuses the listener kept across a configuration change, else pops the one pushed by
		// startActivity; an empty stack throws EmptyStackException here, so the activity must only
		// be opened through startActivity.
		Object listenerRetido = getLastNonConfigurationInstance();
		listener = listenerRetido != null ? (IClienteSelectListener) listenerRetido : listeners.pop();
		// Reached when startActivity was called with a null listener.
		if (listener == null) {
			finish();
			throw new IllegalArgumentException("IClienteSelectListener nao pode ser nulo!");
		}
		setContentView(R.layout.activity_select_clientes);
		listView = (ListView) findViewById(R.id.listView);
		layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);
		layoutComRegistros = findViewById(R.id.layoutComRegistros);
		layoutQuantidadeListada = findViewById(R.id.layoutQuantidadeListada);
		tvQuantidadeRegistros = (TextView) findViewById(R.id.tvQuantidadeRegistros);
		tvQuantidadeListada = (TextView) findViewById(R.id.tvQuantidadeListada);
		cbListarClientesBloqueados = (CheckBox) findViewById(R.id.cbListarClientesBloqueados);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				// A result was already delivered, so the tap is ignored.
				if (listener == null) {
					return;
				}
				view.setSelected(true);
				vClienteResumidoSelecionado = (VClienteResumido) parent.getItemAtPosition(position);
				finish();
				// getVCliente reloads the full customer by id through clienteService. That service
				// exists only after the initialization task has run.
				listener.onSelectedCliente(getVCliente());
				listener = null;
			}
		});
		etFiltro = (EditText) findViewById(R.id.etFiltro);
		btnPesquisar = (ImageButton) findViewById(R.id.btnPesquisar);
		btnPesquisar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				taskCarregarDados();
			}
		});
		// At this point vClienteResumidoList is still null, so the first redraw shows the empty
		// layout. Customers appear only after the search button is pressed.
		taskInicializar();
	}

	/**
	 * Iniciar esta activity
	 *
	 * @param context  Contexto responsavel pela
	 *                 Activity.
	 * @param listener Listener que contem os 2 metodos
	 *                 que sinalizam quando o usuario selecionou ou nao um
	 *                 cliente.
	 */
	public static void startActivity(final Context context, final IClienteSelectListener listener) {
		final Intent intent = new Intent(context, ClienteSelectActivity.class);
		// The listener must be on the stack before startActivity, because the new instance pops it
		// in onCreate.
		registerCallback(listener);
		context.startActivity(intent);
	}

	private void taskInicializar() {
		processoExecutar = INICIALIZAR;
		(task = new TransacaoTask(this, this, R.string.str_msg_inicializando_configuracoes_iniciais)).execute();
	}

	private void taskCarregarDados() {
		processoExecutar = CARREGAR_DADOS;
		(task = new TransacaoTask(this, this, R.string.msgPesquisandoRegistros)).execute();
	}

	/**
	 * Redraws the list and the counters. For example, with quantidadeRegistros 350 and 200 rows
	 * returned, the counter row becomes visible and shows 200 listed of 350. When the two are
	 * equal it is hidden. With a null or empty list it shows the no-records layout and zeros. The
	 * adapter is rebuilt every time, even for a null list.
	 */
	private void updateViewListView() {
		if (vClienteResumidoList != null && !vClienteResumidoList.isEmpty()) {
			if (quantidadeRegistros == vClienteResumidoList.size()) {
				layoutQuantidadeListada.setVisibility(View.GONE);
			} else {
				layoutQuantidadeListada.setVisibility(View.VISIBLE);
			}
			layoutNenhumRegistro.setVisibility(View.GONE);
			layoutComRegistros.setVisibility(View.VISIBLE);
			tvQuantidadeListada.setText(Formatter.getInstance(vClienteResumidoList.size(), Formatter.FormatTypeEnum.INTEIRO).format());
			tvQuantidadeRegistros.setText(Formatter.getInstance(quantidadeRegistros, Formatter.FormatTypeEnum.INTEIRO).format());

		} else {
			layoutNenhumRegistro.setVisibility(View.VISIBLE);
			layoutComRegistros.setVisibility(View.GONE);
			tvQuantidadeListada.setText("0");
			tvQuantidadeRegistros.setText("0");
		}
		/* Adapters */
		clienteResumidoAdapter = new ClienteResumidoAdapter(this, vClienteResumidoList);
		listView.setAdapter(clienteResumidoAdapter);
	}

	/**
	 * Must run before any search, because executeTaskCarregarDados and buildCriteriaVendedores use
	 * clienteService, controleService, vUsuarioLogado and vVendedorList.
	 */
	private void executeTaskInicializar() {
		usuarioService = new UsuarioService(this);
		vUsuarioLogado = usuarioService.getVUsuarioLogado();
		controleService = new ControleService(this);
		clienteService = new ClienteService(this);
		vVendedorList = usuarioService.getVendedoresSubordinados();
	}

	private void executeTaskCarregarDados() {
		// getCriteriaFromView is called once for the count and once for the fetch. Each call reads
		// the filter box and the checkbox again.
		quantidadeRegistros = clienteService.countVClienteResumido(getCriteriaFromView());
		vClienteResumidoList = clienteService.findVClienteResumido(getCriteriaFromView());
	}

	@Override
	public void executeTask() throws Exception {
		// The step is chosen by processoExecutar. Any other value does nothing.
		switch (processoExecutar) {
			case INICIALIZAR:
				executeTaskInicializar();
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
		// Both steps end in the same redraw.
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
		// Shows the exception message in a dialog. If initialization failed, the services stay
		// null and later searches depend on them.
		AndroidHelper.alertDialog(ClienteSelectActivity.this,
				"Erro durante o processo!\n\nErro Técnico: " + e.getMessage(),
				R.drawable.error_small);
	}

	/**
	 * Configurar a ActionBar.
	 */
	private void setupActionBar() {
		actionBar = getActionBar();
		// getActionBar returns null when the theme has no action bar, so this call needs a theme
		// that has one.
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_clientes_select, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			// Up navigation tells the caller that nothing was chosen and clears the listener
			// before closing.
			case android.R.id.home:
				listener.onNotSelectedCliente();
				listener = null;
				finish();
				return true;
			case R.id.btnNovo:
				// Opens the customer registration screen on top of this one.
				CadastroDeClientesNewActivity.startActivity(ClienteSelectActivity.this);
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private VCliente getVCliente() {
		// Null when no row has been tapped.
		if (vClienteResumidoSelecionado == null)
			return null;
		return clienteService.findVClienteById(vClienteResumidoSelecionado.getId());
	}

	private Criteria buildCriteriaVendedores() {
		final Criteria criteriaVendedores = new Criteria();

		// Each of these three checks returns an empty criteria: the portfolio-only setting is off,
		// the user is a BSS administrator, or the user is a director.
		if (!controleService.getConfiguracoes().acessarSomenteClientesDaCarteira()) {
			return criteriaVendedores; // Sem filtros de segurança
		}
		if (vUsuarioLogado.isAdministradorBss()) {
			return criteriaVendedores; // Sem filtros de segurança
		}
		if (vUsuarioLogado.isDiretor()) {
			return criteriaVendedores; // Sem filtros de segurança
		}

		// With subordinate sellers, each seller adds two OR terms. For example, sellers 7 and 9
		// give fKVendedor = 7, fKVendedorPrePosto = 7, fKVendedor = 9 and fKVendedorPrePosto = 9.
		// Without subordinates, only the user's own seller key is matched in either column.
		if (vVendedorList != null && !vVendedorList.isEmpty()) {
			for (VVendedor vVendedor : vVendedorList) {
				criteriaVendedores.or().expr("a.fKVendedor" , " = ",    vVendedor.getId());
				criteriaVendedores.or().expr("a.fKVendedorPrePosto" , " = ",    vVendedor.getId());
			}
		} else {
			criteriaVendedores.expr("a.fKVendedor" , " = ",    vUsuarioLogado.getfKVendedor());
			criteriaVendedores.or().expr("a.fKVendedorPrePosto" , " = ",    vUsuarioLogado.getfKVendedor());
		}
		return criteriaVendedores;
	}

	private Criteria getCriteriaFromView() {
		final Criteria criteria = new Criteria();
		criteria.expr(buildCriteriaVendedores());
		criteria.orderByASC("a.nome");
		// Results are ordered by name and capped at 200 rows. The counter in updateViewListView
		// shows when the count goes beyond that.
		criteria.limit(200);

		final String filtro = etFiltro.getText().toString();
		if (!filtro.isEmpty()) {
			// Splitting on whitespace can produce an empty first element. For example, " joao
			// silva" gives "", "joao" and "silva", which is why empty words are skipped below.
			// Each remaining word adds its own like term, grouped in a nested criteria.
			final String[] palavras = filtro.split("\\s+");
			final Criteria criteriaFiltro = new Criteria();
			for (String palavra : palavras) {
				if (palavra != null && !palavra.isEmpty()) {
					criteriaFiltro.expr("filtro",   Criteria.like.all,   palavra);
				}
			}
			criteria.expr(criteriaFiltro);
		}

		// While the checkbox is unchecked, only customers with situacao 0 are listed.
		if (cbListarClientesBloqueados.isChecked() == false) {
			criteria.expr("a.situacao" , " = ",    0);
		}

		return criteria;
	}

}
