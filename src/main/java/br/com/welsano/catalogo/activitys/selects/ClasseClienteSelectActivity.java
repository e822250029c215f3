/*
 * Shows the list of client classes in a RecyclerView, loaded through ClienteService inside a
 * background TransacaoTask, and reports the outcome to a listener handed over by startActivity
 * through a static stack. startActivity pushes the listener before launching, and onCreate pops it
 * and then starts the init task. That task builds the service and loads the list in one pass,
 * after which executeOnSuccess rebinds the adapter. The action bar's up button reports that
 * nothing was selected, the select button reports completion, and both clear the listener
 * afterward.
 */
package br.com.welsano.catalogo.activitys.selects;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.VClasseClienteAdapter;
import br.com.welsano.catalogo.beans.views.VClasseCliente;
import br.com.welsano.catalogo.service.ClienteService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;
import java.util.Stack;

public class ClasseClienteSelectActivity extends Activity implements ITransacao {

	/**
	 * Selects which work executeTask and executeOnSuccess run; taskInicializar or
	 * taskCarregarDados sets it right before its task starts.
	 */
	private static final int INICIALIZAR = 1;
	private static final int CARREGAR_DADOS = 2;
    private int processoExecutar = INICIALIZAR;
	/**
	 * Static, so it can carry a listener from startActivity to the new instance's onCreate; the
	 * last listener pushed is the first one popped, so each launch pairs with one onCreate.
	 */
	private static Stack<IClasseClienteSelectListener> listeners = new Stack<IClasseClienteSelectListener>();
	private static void registerCallback(IClasseClienteSelectListener listener){
		listeners.add(listener);
	}
	private TransacaoTask task = null;
	protected ActionBar actionBar;

    private List<VClasseCliente> vClasseClienteList;
    private VClasseCliente vClasseClienteSelecionado;
    private IClasseClienteSelectListener listener;

    //==========views
    private RecyclerView recyclerView;
    private View layoutNenhumRegistro;
    private CheckBox cbSelecionarTodos;

    //==========ADAPTER
    private VClasseClienteAdapter vClasseClienteAdapter;

    //==========SERVICES
    private ClienteService clienteService;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

        // With no listener pushed there is nobody to report to, so the screen closes at once
        // instead of showing the list.
        if(listeners.isEmpty()){
            finish();
            return;
        }
        listener = listeners.pop();
        if(listener == null){
            finish();
            throw new IllegalArgumentException("IClasseClienteSelectListener nao pode ser nulo!");
        }

		setContentView(R.layout.activity_select_classes_clientes);

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);
        this.cbSelecionarTodos = (CheckBox) findViewById(R.id.cbSelecionarTodos);
        this.cbSelecionarTodos.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only shows a toast for the new state; nothing else in this class reads the box.
                if ( isChecked )
                {
                    Toast.makeText(ClasseClienteSelectActivity.this, "Est\u00e1 selecionado", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(ClasseClienteSelectActivity.this, "N\u00e3o est\u00e1 selecionado", Toast.LENGTH_SHORT).show();
                }
            }
        });

        this.recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        taskInicializar();
    }

    public static void startActivity(Context context, IClasseClienteSelectListener listener){
		Intent intent = new Intent(context, ClasseClienteSelectActivity.class);
		ClasseClienteSelectActivity.registerCallback(listener);
		context.startActivity(intent);
	}	
	
	/**
	 * Init path: executeTask creates the service and then loads data within this same task.
	 */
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
	 * Shows the empty-state layout when the list is null or empty, then binds a fresh adapter in
	 * both cases, even over a null list.
	 */
	private void updateViewListView(){

        if (vClasseClienteList != null && !vClasseClienteList.isEmpty()) {
            this.layoutNenhumRegistro.setVisibility(View.GONE);
        } else {
            this.layoutNenhumRegistro.setVisibility(View.VISIBLE);
        }

        vClasseClienteAdapter = new VClasseClienteAdapter(this, vClasseClienteList);
        recyclerView.setAdapter(vClasseClienteAdapter);

    }

	private void executeTaskInicializar(){

        clienteService = new ClienteService(this);

    }

	private void executeTaskCarregarDados(){

		this.vClasseClienteList = clienteService.findAllVClasseCliente();

	}

	@Override
	public void executeTask() throws Exception {
		// INICIALIZAR must create clienteService before executeTaskCarregarDados uses it, so the
		// two run in this order in one task; CARREGAR_DADOS reuses the service already built.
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
		// Shows the exception's message in an alert; the screen stays open and the listener is
		// kept.
		AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro T\u00e9cnico: "+throwable.getMessage(), R.drawable.error_small);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_classe_clientes_select, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id){
			case android.R.id.home:
				// Up reports that nothing was selected, then clears the listener so it is not
				// notified again.
				listener.onNotSelected();
				listener = null;
				finish();
				break;
			case R.id.btnSelecionar:
                // Select closes the screen and then notifies the listener; any other item falls
                // through and is still consumed by returning true.
                finish();
                listener.onFinish();
                listener = null;
                break;
		}
		return true;
	}
}
