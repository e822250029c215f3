/*
 * Lets the user pick a reseller client (revenda = 1) from a list filtered by typed words and by
 * the logged-in user's seller portfolio, then passes the full client record to a listener. The
 * listener comes from a static stack that startActivity pushes to, or from the instance retained
 * across a configuration change. Background TransacaoTask runs do the work: the init run sets up
 * the user, services and subordinate sellers and then loads, while each search press only reloads.
 * getCriteriaFromView builds the query from the filter box and buildCriteriaVendedores, and
 * updateViewListView shows the counts and rebinds the list.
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

public class ClienteRevendaSelectActivity extends Activity implements ITransacao {

	/**
	 * Chooses the branch in executeTask and executeOnSuccess; each task method sets it before
	 * starting its TransacaoTask.
	 */
	private static final int INICIALIZAR = 1;
	private static final int CARREGAR_DADOS = 2;
    private int processoExecutar = INICIALIZAR;
	/**
	 * Static hand-off from startActivity to onCreate, shared by all instances and popped last-in
	 * first-out.
	 */
	private static Stack<IClienteRevendaSelectListener> listeners = new Stack<IClienteRevendaSelectListener>();
	private static void registerCallback(IClienteRevendaSelectListener listener){
		listeners.add(listener);
	}
	private TransacaoTask task = null;
	protected ActionBar actionBar;

    /**
     * Total of matching clients from countVClienteResumido; it is compared with the listed size to
     * tell whether the list was cut short.
     */
    private long quantidadeRegistros = 0;
    private List<VClienteResumido> vClienteResumidoList = null;
    private VClienteResumido vClienteResumidoSelecionado;
    private IClienteRevendaSelectListener listener;

    //==========views
    private ListView listView;
    private View layoutNenhumRegistro;
    private View layoutComRegistros;
    private View layoutQuantidadeListada;
    private TextView tvQuantidadeRegistros;
    private TextView tvQuantidadeListada;
    private EditText etFiltro;
    private ImageButton btnPesquisar;

    //==========ADAPTER
    private ClienteResumidoAdapter clienteResumidoAdapter;

    //==========SERVICES
    private ClienteService clienteService;
    /**
     * Subordinate sellers of the logged-in user, read once at init and used by
     * buildCriteriaVendedores to narrow the portfolio.
     */
    private List<VVendedor> vVendedorList;
    private UsuarioService usuarioService;
    private ControleService controleService;
    private VUsuarioLogado vUsuarioLogado;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

        // Reuses the listener kept across a configuration change, else pops the one pushed by
        // startActivity; it throws EmptyStackException if nothing was pushed. An explicitly pushed
        // null ends the screen with an exception.
        Object listenerRetido = getLastNonConfigurationInstance();
        listener = listenerRetido != null ? (IClienteRevendaSelectListener) listenerRetido : listeners.pop();
        if(listener == null){
            finish();
            throw new IllegalArgumentException("IClienteSelectListener nao pode ser nulo!");
        }

		setContentView(R.layout.activity_select_clientes_revenda);

        this.listView = (ListView) findViewById(R.id.listView);
        this.layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);
        this.layoutComRegistros = findViewById(R.id.layoutComRegistros);
        this.layoutQuantidadeListada = findViewById(R.id.layoutQuantidadeListada);
        this.tvQuantidadeRegistros = (TextView) findViewById(R.id.tvQuantidadeRegistros);
        this.tvQuantidadeListada = (TextView) findViewById(R.id.tvQuantidadeListada);

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is cleared after the first delivery, so a second tap before the
                // screen closes reports nothing.
                if (listener == null) {
                    return;
                }
                view.setSelected(true);//Adiciona a view selecionada
                // Takes the summary row from the adapter; getVCliente then loads the full client
                // by its id for the listener.
                vClienteResumidoSelecionado = (VClienteResumido) parent.getItemAtPosition(position);
                finish();
                listener.onSelectedClienteRevenda(getVCliente());
                listener = null;
            }
        });

        this.etFiltro = (EditText) findViewById(R.id.etFiltro);
        this.btnPesquisar = (ImageButton) findViewById(R.id.btnPesquisar);
        this.btnPesquisar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs a reload only, using the services that the init run created.
                taskCarregarDados();
            }
        });

        taskInicializar();
    }

    /**
     * Hands the current listener to the next instance after a configuration change; that instance
     * reads it back in onCreate instead of popping the stack again.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return listener;
    }

    /**
     * Pushes the listener before launching so that the new instance's onCreate can pop it.
     */
    public static void startActivity(Context context, IClienteRevendaSelectListener listener){
		Intent intent = new Intent(context, ClienteRevendaSelectActivity.class);
		ClienteRevendaSelectActivity.registerCallback(listener);
		context.startActivity(intent);
	}	
	
	private void taskInicializar(){
		this.processoExecutar = INICIALIZAR;
		task = new TransacaoTask(this, this, R.string.str_msg_inicializando_configuracoes_iniciais);
		task.execute();
	}

	private void taskCarregarDados(){
		this.processoExecutar = CARREGAR_DADOS;
		task = new TransacaoTask(this, this, R.string.msgPesquisandoRegistros);
		task.execute();
	}

	/**
	 * Example: 250 matches with 100 rows listed shows the listed-quantity panel with 100 and 250;
	 * when the two are equal the panel is hidden. A null or empty list shows the empty layout and
	 * sets both counters to 0, and the adapter is rebuilt in either case.
	 */
	private void updateViewListView(){

        if (vClienteResumidoList != null && !vClienteResumidoList.isEmpty()) {

            if(quantidadeRegistros == vClienteResumidoList.size()){
                this.layoutQuantidadeListada.setVisibility(View.GONE);
            }else{
                this.layoutQuantidadeListada.setVisibility(View.VISIBLE);
            }

            this.layoutNenhumRegistro.setVisibility(View.GONE);
            this.layoutComRegistros.setVisibility(View.VISIBLE);

            this.tvQuantidadeListada.setText(Formatter.getInstance(Integer.valueOf(vClienteResumidoList.size()), Formatter.FormatTypeEnum.INTEIRO).format());
            this.tvQuantidadeRegistros.setText(Formatter.getInstance(Long.valueOf(quantidadeRegistros), Formatter.FormatTypeEnum.INTEIRO).format());
        } else {
            this.layoutNenhumRegistro.setVisibility(View.VISIBLE);
            this.layoutComRegistros.setVisibility(View.GONE);

            this.tvQuantidadeListada.setText("0");
            this.tvQuantidadeRegistros.setText("0");
        }

        clienteResumidoAdapter = new ClienteResumidoAdapter(this, vClienteResumidoList);
        this.listView.setAdapter(clienteResumidoAdapter);

    }

	/**
	 * Order matters: usuarioService must exist before the logged-in user and the subordinates are
	 * read, and controleService and vUsuarioLogado must be set before buildCriteriaVendedores runs
	 * during the first load.
	 */
	private void executeTaskInicializar(){

        usuarioService = new UsuarioService(this);
        vUsuarioLogado = usuarioService.getVUsuarioLogado();
        controleService = new ControleService(this);
        clienteService = new ClienteService(this);
        vVendedorList = usuarioService.getVendedoresSubordinados();

    }

	private void executeTaskCarregarDados(){

        // Each query gets its own Criteria from getCriteriaFromView, so each one reads the filter
        // box and the seller rules separately.
        quantidadeRegistros = clienteService.countVClienteResumido(getCriteriaFromView());
		vClienteResumidoList = clienteService.findVClienteResumido(getCriteriaFromView());

	}

	@Override
	public void executeTask() throws Exception {
		// INICIALIZAR builds the services and loads in one task; CARREGAR_DADOS only reloads.
		switch (processoExecutar) {
			case INICIALIZAR:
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
	public void executeOnError(Throwable throwable) {
		// Shows the exception's message in an alert; the current list and the listener are left as
		// they were.
		AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro T\u00e9cnico: "+throwable.getMessage(), R.drawable.error_small);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_clientes_select, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id){
			case android.R.id.home:
				// Up reports that nothing was chosen and clears the listener before closing.
				listener.onNotSelectedClienteRevenda();
				listener = null;
				finish();
				break;
			case R.id.btnNovo:
				// Opens the client registration screen on top; this screen stays open and keeps
				// its listener.
				CadastroDeClientesNewActivity.startActivity(this);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

    /**
     * Returns null when no row was chosen; otherwise it queries the full view record by the
     * summary's id.
     */
    private VCliente getVCliente() {
        if (vClienteResumidoSelecionado == null) {
            return null;
        }

        return clienteService.findVClienteById(vClienteResumidoSelecionado.getId());
    }

    /**
     * Returns an empty Criteria, meaning no seller restriction, when the configuration does not
     * limit access to the portfolio or when the user is a BSS administrator or a director.
     */
    private Criteria buildCriteriaVendedores() {

        Criteria criteria = new Criteria();

        if (!controleService.getConfiguracoes().acessarSomenteClientesDaCarteira()) {
            return criteria;
        }

        if (vUsuarioLogado.isAdministradorBss()) {
            return criteria;
        }

        if (vUsuarioLogado.isDiretor()) {
            return criteria;
        }

        // With no subordinates, the user's own seller id must match either the seller column or
        // the pre-posted seller column. With subordinates, each subordinate id is added through
        // or() for both columns. Example: subordinates 7 and 9 add four terms, fKVendedor and
        // fKVendedorPrePosto for 7 and then the same pair for 9.
        if (vVendedorList == null || vVendedorList.isEmpty()) {
            criteria.expr("a.fKVendedor", " = ", vUsuarioLogado.getfKVendedor());
            criteria.or().expr("a.fKVendedorPrePosto", " = ", vUsuarioLogado.getfKVendedor());
			return criteria;
        } else {
            for (VVendedor next : vVendedorList) {
                criteria.or().expr("a.fKVendedor", " = ", next.getId());
                criteria.or().expr("a.fKVendedorPrePosto", " = ", next.getId());
            }
        }

        return criteria;
    }

    /**
     * The fixed rules come first: resellers only, the seller restriction as a nested Criteria,
     * ordered by name and capped at 100 rows.
     */
    private Criteria getCriteriaFromView(){
        Criteria result = new Criteria();

        result.expr("a.revenda", " = ", 1);
        result.expr(buildCriteriaVendedores());
        result.orderByASC("a.nome");
        result.limit(100);

        String textoFiltrado = etFiltro.getText().toString();
        // An empty box adds no text filter, so the first load lists up to 100 resellers.
        if (!textoFiltrado.isEmpty()) {
            // Splitting on runs of whitespace can leave a leading empty word: for "  ana  lima"
            // the parts are "", "ana" and "lima", and the check below skips the empty one. Each
            // remaining word becomes a like-all term on filtro, grouped in one nested Criteria.
            String[] palavrasChaves = textoFiltrado.split("\\s+");
            Criteria criteriaLike = new Criteria();
            for (String palavra : palavrasChaves) {
                if (palavra != null && !palavra.isEmpty()) {
                    criteriaLike.expr("filtro", Criteria.like.all, palavra);
                }
            }
            result.expr(criteriaLike);
        }

        return result;
    }
}
