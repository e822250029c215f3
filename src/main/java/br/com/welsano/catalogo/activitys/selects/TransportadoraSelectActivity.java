/*
 * Lets the user pick the carrier, freight value, freight payer and freight type for one quote,
 * then hands the choice back to a listener supplied by the caller. startActivity pushes the
 * listener onto a static stack and passes the quote id in the intent. onCreate pops that listener,
 * wires the controls and starts an initialization task. Each task runs executeTask and then
 * executeOnSuccess or executeOnError, and processoExecutar chooses the branch both of them take.
 * Initialization loads the services, the carrier list and the quote; the spinner's selection then
 * starts a freight recalculation whose result fills the value field, and confirming or navigating
 * up reports to the listener once and closes the screen.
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
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.TipoFreteEnum;
import br.com.welsano.catalogo.beans.Transportadora;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.OrcamentoService;
import br.com.welsano.catalogo.service.PoliticaFreteService;
import br.com.welsano.catalogo.service.TransportadoraService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TransportadoraSelectActivity extends Activity implements ITransacao {

    /**
     * Intent extra key that carries the quote id from startActivity to onCreate.
     */
    private static final String FK_ORCAMENTO = "FK_ORCAMENTO";
    /**
     * Task selectors stored in processoExecutar; executeTask and executeOnSuccess switch on them.
     */
    private static final int INICIALIZAR = 1;
    private static final int RECALCULAR_FRETE = 2;

    /**
     * Listeners waiting for their screen: startActivity pushes one before starting the activity
     * and onCreate pops the newest. Being static, the stack outlives each instance and is shared
     * by all of them.
     */
    private static Stack<ITransportadoraSelectListener> listeners = new Stack<ITransportadoraSelectListener>();


    private static void registerCallback(ITransportadoraSelectListener listener) {
        listeners.add(listener);
    }

    protected ActionBar actionBar;

    private View layoutTransportadoras;
    private View layoutTipoDoFrete;
    private Spinner spinnerTransportadoras;
    private View layoutValorFrete;
    private EditText etValorFrete;
    private CheckBox cbFretePorContaDaRevenda;
    private RadioButton rbTipoFreteCIF;
    private RadioButton rbTipoFreteFOB;
    private RadioButton rbTipoFreteSemOcorrencia;

    /**
     * Receives the result; it is set to null once onSelected or onNotSelected has been called, so
     * neither is reported twice.
     */
    private ITransportadoraSelectListener listener;
    /**
     * Quote id read from the intent; it is 0 when the extra is missing.
     */
    private long fKOrcamento;

    /**
     * Which work the current task does. It is set just before each task starts and read again when
     * the task finishes, so it must still hold that value when executeOnSuccess runs.
     */
    private int processoExecutar = INICIALIZAR;
    private TransacaoTask task = null;

    /**
     * Carrier currently chosen in the spinner. It starts as the placeholder, and it is what
     * validation checks and what confirmation returns.
     */
    private Transportadora transportadoraSelecionada;

    private OrcamentoService orcamentoService;
    private ControleService controleService;
    private PoliticaFreteService politicaFreteService;
    private TransportadoraService transportadoraService;
    private List<Transportadora> transportadoraList;


    private VOrcamento vOrcamentoSelecionado;
    /**
     * Placeholder entry inserted at position 0 of the spinner list and used whenever nothing real
     * is selected.
     */
    private Transportadora transportadoraDefault = new Transportadora("Selecione a transportadora", "Selecione a transportadora");
    /**
     * Carrier already stored on the quote, or the placeholder when none is found; it is only used
     * to pick the initial spinner position.
     */
    private Transportadora transportadoraAtual = null;
    /**
     * Whether the reseller pays the freight. It is loaded from the quote, changed by the checkbox,
     * and used to choose which total is sent to the freight policy.
     */
    private boolean fretePorContaDaRevenda = false;
    
    private TipoFreteEnum tipoFreteEnumSelecionado = TipoFreteEnum.ContratacaoDoFretePorContaDoDestinatarioFOB;


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The screen closes when nothing was registered, for example when the
        // activity is recreated without going through startActivity. The null check below only
        // catches a null that was pushed.
        if (listeners.isEmpty()) {
            finish();
            return;
        }
        listener = listeners.pop();
        if (listener == null) {
            finish();
            throw new IllegalArgumentException("ITransportadoraSelectListener nao pode ser nulo!");
        }

        // Defaults to 0 when the extra is absent.
        fKOrcamento = getIntent().getLongExtra(FK_ORCAMENTO, 0);

        setContentView(R.layout.activity_select_transportadoras);

        layoutTransportadoras = findViewById(R.id.layoutTransportadoras);
        layoutTipoDoFrete = findViewById(R.id.layoutTipoDoFrete);
        spinnerTransportadoras = (Spinner) findViewById(R.id.spinnerTransportadoras);
        layoutValorFrete = findViewById(R.id.layoutValorFrete);
        etValorFrete = (EditText) findViewById(R.id.etValorFrete);
        cbFretePorContaDaRevenda = (CheckBox) findViewById(R.id.cbFretePorContaDaRevenda);
        rbTipoFreteCIF = (RadioButton) findViewById(R.id.rbTipoFreteCIF);
        rbTipoFreteFOB = (RadioButton) findViewById(R.id.rbTipoFreteFOB);
        rbTipoFreteSemOcorrencia = (RadioButton) findViewById(R.id.rbTipoFreteSemOcorrencia);


        // Listeners are attached before the task runs, so the selections made when it finishes
        // trigger recalculations.
        init();

        taskInicializar();
    }

    private void init() {
        // Validation and recalculation both read this field, so it must be non-null before the
        // spinner reports any selection.
        transportadoraSelecionada = transportadoraDefault;

        spinnerTransportadoras.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A ser chamado quando uma selecao eh realizada.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection starts a freight recalculation for that carrier, including the
                // one made by updateSpinnerTransportadoras.
                transportadoraSelecionada = (Transportadora) parent.getItemAtPosition(position);
                taskRecalcularFrete();
            }

            // Chamado quando nada eh selecionado.
            public void onNothingSelected(AdapterView<?> parent) {
                transportadoraSelecionada = transportadoraDefault;
                taskRecalcularFrete();
            }
        });

        cbFretePorContaDaRevenda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton compoundButton, boolean isTrue) {
                // Both branches recalculate because the total sent to the freight policy depends
                // on this flag, as executeRecalcularFrete shows.
                if (isTrue) {
                    fretePorContaDaRevenda = true;
                    taskRecalcularFrete();
                } else {
                    fretePorContaDaRevenda = false;
                    taskRecalcularFrete();
                }
            }
        });
        
        // These radio listeners only record the freight type and start no recalculation. The type
        // starts as the quote's own and is passed to onSelected.
        rbTipoFreteCIF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked)
					return;
				
				tipoFreteEnumSelecionado = TipoFreteEnum.ContratacaoDoFretePorContaDoRemetenteCIF;
				
			}
		});
        
        rbTipoFreteFOB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked)
					return;
				
				tipoFreteEnumSelecionado = TipoFreteEnum.ContratacaoDoFretePorContaDoDestinatarioFOB;
				
			}
		});
        
        rbTipoFreteSemOcorrencia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked)
					return;
				
				tipoFreteEnumSelecionado = TipoFreteEnum.SemOcorrenciaDeTransporte;
				
			}
		});

        
        
        etValorFrete.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etValorFrete.hasFocus()) {
                }
            }
        });




        etValorFrete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

    }

    /**
     * Registers the listener before starting the activity so that onCreate can pop it. Calling
     * this twice before the first screen is created leaves two listeners on the stack, and they
     * are popped newest first.
     */
    public static void startActivity(Context context, long fKOrcamento, ITransportadoraSelectListener listener) {
        Intent it = new Intent(context, TransportadoraSelectActivity.class);
        it.putExtra(FK_ORCAMENTO, fKOrcamento);
        registerCallback(listener);
        context.startActivity(it);
    }

    public void btnConfirmarOnClick(View view) {

        // A second tap before the screen closes finds the listener already cleared.
        if (listener == null || !validarControles())
            return;

        try {
            // Any exception thrown here, including one from the listener's onSelected, is reported
            // as an invalid value and leaves the screen open with the listener kept.
            listener.onSelected(transportadoraSelecionada, getValorFreteFromView(), fretePorContaDaRevenda, tipoFreteEnumSelecionado);
            listener = null;
            finish();
        } catch (Exception ex) {
            Toast.makeText(this, "Valor informado não é válido.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the carrier is checked here; the freight value needs no check because unparseable text
     * is read as 0.
     */
    private boolean validarControles() {

        if (!validarTransportadora()) {
            AndroidHelper.alertDialog(this, "Transportadora deve ser selecionada!", R.drawable.warning_small);
            return false;

        }

        return true;
    }

    /**
     * Rebuilds the spinner over the loaded list and selects the entry whose id equals the quote's
     * current carrier. With no match, index 0, the placeholder, stays selected. The selection
     * reaches onItemSelected, which starts the first freight recalculation.
     */
    private void updateSpinnerTransportadoras() {
        @SuppressWarnings({"unchecked", "rawtypes"})
        ArrayAdapter<Transportadora> adapter = new ArrayAdapter(this, R.layout.item_spinner_normal, R.id.tvText1, transportadoraList);
        spinnerTransportadoras.setAdapter(adapter);
        int index = 0;
        for (int i = 0; i < transportadoraList.size(); i++) {
            if (transportadoraAtual.getId() == transportadoraList.get(i).getId()) {
                index = i;
                break;
            }
        }
        spinnerTransportadoras.setSelection(index);
    }


    private boolean validarTransportadora() {

        // When the configuration does not ask for a carrier, any selection passes, even the
        // placeholder.
        if (!controleService.getConfiguracoes().solicitarTransportadoraNoPedido())
            return true;

        // An id of 0 counts as no carrier chosen.
        if (transportadoraSelecionada == null || transportadoraSelecionada.getId() == 0)
            return false;

        return true;
    }




    /**
     * Parses the field as a two-decimal value; text that fails to parse yields 0 instead of an
     * error.
     */
    private double getValorFreteFromView() {
        double result = 0;
        try {
            result = ((Double) Formatter.getInstance(etValorFrete.getText().toString().trim(), Formatter.FormatTypeEnum.DECIMAL_DOIS).convert())
                    .doubleValue();

        } catch (ParseException ex) {
        }
        return result;
    }

    private void updateViewControleFrete() {

        if (controleService.getConfiguracoes().solicitarValorFreteNoPedido()) {
            layoutValorFrete.setVisibility(View.VISIBLE);
        } else {
            layoutValorFrete.setVisibility(View.GONE);
        }
    }

    /**
     * With a reseller client the checkbox is shown and set from the quote. setChecked fires the
     * checked-change listener when the state changes, which starts another recalculation.
     */
    private void updateViewClienteRevendaSelecionado() {
        if (vOrcamentoSelecionado == null) {
            cbFretePorContaDaRevenda.setVisibility(View.GONE);
            return;
        }

        if (vOrcamentoSelecionado.hasClienteRevenda()) {
            cbFretePorContaDaRevenda.setVisibility(View.VISIBLE);
            cbFretePorContaDaRevenda.setChecked(vOrcamentoSelecionado.fretePorContaDaRevenda());
        } else {
            cbFretePorContaDaRevenda.setVisibility(View.GONE);
        }
    }

    private void updateViewControleSolicitarTransportadora() {
        if (controleService.getConfiguracoes().solicitarTransportadoraNoPedido()) {
            layoutTransportadoras.setVisibility(View.VISIBLE);
        } else {
            layoutTransportadoras.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after each recalculation. A freight policy fixes the value and locks the field;
     * otherwise the field stays editable and shows the freight stored on the quote.
     */
    private void updateViewValorFrete() {

        if (politicaFreteService.hasPolicitaFrete()) {
            etValorFrete.setEnabled(false);
            etValorFrete.setText(Formatter.getInstance(politicaFreteService.getValorFrete(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        } else {
            etValorFrete.setEnabled(true);
            etValorFrete.setText(Formatter.getInstance(vOrcamentoSelecionado.getValorFrete(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

            // The value -1 marks text that could not be parsed, so the check below also catches
            // text that could not be read back.
            double valor = -1;
            try {
                valor = ((Double) Formatter.getInstance(etValorFrete.getText().toString().trim(), Formatter.FormatTypeEnum.DECIMAL_DOIS).convert())
                        .doubleValue();

            } catch (ParseException ex) {
                // ignorar
            }

            // A negative or unreadable value is replaced by 0 and selected so the user can type
            // over it; for example, -5 becomes 0.
            if (valor < 0) {
                etValorFrete.setText(Formatter.getInstance(0, Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
                etValorFrete.selectAll();
            }
        }
        
       

    }

    /**
     * Initialization shows a progress message from the string resources, while recalculation uses
     * fixed text.
     */
    private void taskInicializar() {
        processoExecutar = INICIALIZAR;
        task = new TransacaoTask(this, this, R.string.str_msg_inicializando_configuracoes_iniciais);
        task.execute();
    }

    private void taskRecalcularFrete() {
        processoExecutar = RECALCULAR_FRETE;
        task = new TransacaoTask(this, this, "Aguarde...", "Recalculando frete...");
        task.execute();
    }


    // ***** Task: Executar processo assincrono *****
    private void executeTaskInicializar() {

        // Creates the services that the later steps and callbacks depend on; recalculation and the
        // view updates assume this ran first.
        orcamentoService = new OrcamentoService(this);
        controleService = new ControleService(this);
        politicaFreteService = new PoliticaFreteService(this);
        transportadoraService = new TransportadoraService(this);
        
        // The list may come back null; in that case it is replaced by an empty list below before
        // the placeholder is inserted.
        transportadoraList = transportadoraService.buscarTransportadorasDisponiveis();

        vOrcamentoSelecionado = orcamentoService.findVOrcamentoById(fKOrcamento);
        // Throwing here routes to executeOnError, so the view updates in executeOnSuccess are
        // skipped and the spinner is never filled.
        if (vOrcamentoSelecionado == null) {
            throw new IllegalArgumentException("Orçamento não foi localizado");
        }




        // The carrier already on the quote; the result only decides which spinner entry starts
        // selected.
        transportadoraAtual = transportadoraService.findById(vOrcamentoSelecionado.getfKTransportadora());
        if (transportadoraAtual == null) {
            transportadoraAtual = transportadoraDefault;
        }

        // The quote's own reseller flag and freight type are the starting values returned on
        // confirm, unless the user changes them.
        fretePorContaDaRevenda = vOrcamentoSelecionado.fretePorContaDaRevenda();
        tipoFreteEnumSelecionado = vOrcamentoSelecionado.getTipoFreteEnum();

        if (transportadoraList == null) {
            transportadoraList = new ArrayList<Transportadora>();
        }
        
        // The placeholder goes first so that index 0 is the fallback selection in
        // updateSpinnerTransportadoras.
        transportadoraList.add(0, transportadoraDefault);

    }

    /**
     * Feeds the freight policy with the client, seller, selected carrier id, upper-cased state and
     * an order total. The product total is used unless the client is a reseller and the reseller
     * does not pay the freight. For example, a reseller client with the box unchecked sends
     * getValorTotalConsumidor.
     */
    private void executeRecalcularFrete() {
        if (!vOrcamentoSelecionado.hasClienteRevenda()) {
            politicaFreteService.initialize(vOrcamentoSelecionado.getfKCliente(), vOrcamentoSelecionado.getfKVendedor(), transportadoraSelecionada.getId(), vOrcamentoSelecionado.getEstado().toUpperCase(),
                    vOrcamentoSelecionado.getValorTotalProdutos());
        } else {
            if (fretePorContaDaRevenda)
                politicaFreteService.initialize(vOrcamentoSelecionado.getfKCliente(), vOrcamentoSelecionado.getfKVendedor(), transportadoraSelecionada.getId(), vOrcamentoSelecionado.getEstado().toUpperCase(),
                        vOrcamentoSelecionado.getValorTotalProdutos());
            else
                politicaFreteService.initialize(vOrcamentoSelecionado.getfKCliente(), vOrcamentoSelecionado.getfKVendedor(), transportadoraSelecionada.getId(), vOrcamentoSelecionado.getEstado().toUpperCase(),
                        vOrcamentoSelecionado.getValorTotalConsumidor());
        }
    }

    @Override
    public void executeTask() throws Exception {
        // Only the branch named by processoExecutar runs; any other value does nothing.
        switch (processoExecutar) {
            case INICIALIZAR:
                executeTaskInicializar();
                break;

            case RECALCULAR_FRETE:
                executeRecalcularFrete();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // After initialization the spinner is filled last, since its selection starts the
        // recalculation that needs the services and quote loaded earlier.
        switch (processoExecutar) {
            case INICIALIZAR:
                updateViewControleFrete();
                updateViewClienteRevendaSelecionado();
                updateViewControleSolicitarTransportadora();
                updateSpinnerTransportadoras();
                break;

            case RECALCULAR_FRETE:
                updateViewValorFrete();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable e) {
        // Shows the exception message in an alert; the screen stays open.
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\n" + "Erro Técnico: " + e.getMessage(), R.drawable.error_small);
    }


    // Evento disparado ao clicar na action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Navigating up counts as a cancellation, and the listener is notified before the
                // screen closes, unless a confirmation already cleared it. Every other menu item is
                // also reported as handled.
                if (listener == null)
                    return true;
                listener.onNotSelected();
                listener = null;
                finish();
                return true;
        }
        return true;
    }

}
