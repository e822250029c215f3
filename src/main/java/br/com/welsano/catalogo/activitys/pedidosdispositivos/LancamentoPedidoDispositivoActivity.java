/*
 * Every background step runs in a TransacaoTask whose ITransacao wrapper captures its own step
 * code, so the view update that follows matches that step even if processoAExecutar changed
 * meanwhile. onCreate only wires the listeners and starts INICIALIZAR, which creates the services.
 * Later, spinner, radio and checkbox changes start freight or tax recalculations, and onStart
 * reloads the cart and client each time the screen returns. Results reach the screen through
 * executeOnSuccess, in an order where the freight field is filled before the totals read it. The
 * finish button clamps the flex freight, runs validarControles in sequence and starts
 * GRAVANDO_PEDIDO, whose ResultService closes the screen only on success.
 */
package br.com.welsano.catalogo.activitys.pedidosdispositivos;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.FormasDePagamentosFlexAdapter;
import br.com.welsano.catalogo.activitys.clientes.CadastroDeClientesNewActivity;
import br.com.welsano.catalogo.activitys.dialog.IDialogFragmentCallback;
import br.com.welsano.catalogo.activitys.dialogfragments.DialogFragmentAssinar;
import br.com.welsano.catalogo.activitys.selects.ClienteSelectActivity;
import br.com.welsano.catalogo.activitys.selects.IClienteSelectListener;
import br.com.welsano.catalogo.activitys.sistema.EnumOperacao;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.beans.SituacaoEnum;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.TipoFreteEnum;
import br.com.welsano.catalogo.beans.TipoPedidoEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.Transportadora;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.beans.views.VCreditoCliente;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.service.CampanhaService;
import br.com.welsano.catalogo.service.CarrinhoService;
import br.com.welsano.catalogo.service.ClienteService;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.CreditoClienteService;
import br.com.welsano.catalogo.service.PedidoBonificadoService;
import br.com.welsano.catalogo.service.PedidoDispositivoService;
import br.com.welsano.catalogo.service.PedidoTrocaService;
import br.com.welsano.catalogo.service.PoliticaFreteService;
import br.com.welsano.catalogo.service.SaldoFlexService;
import br.com.welsano.catalogo.service.TipoDeCobrancaService;
import br.com.welsano.catalogo.service.TransportadoraService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.catalogo.service.VisitaService;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;
import br.com.welsano.catalogo.service.resultservice.IResult;
import br.com.welsano.catalogo.service.resultservice.ResultService;
import br.com.welsano.catalogo.service.sistema.LogService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.IOHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static br.com.welsano.utils.formatters.Formatter.FormatTypeEnum.DECIMAL_DOIS;
import static br.com.welsano.utils.formatters.Formatter.FormatTypeEnum.TITLE_CASE;

/**
 * Tela de finalização do pedido com os ítens do carrinho: cliente (do atendimento em andamento ou
 * selecionado), cobrança e forma de pagamento, transportadora e frete (política de frete e desconto
 * flex no frete), crédito do cliente, finalidade da venda (recalcula os impostos), previsão de
 * faturamento, observações, campanhas, bonificações, trocas, saldo flex e assinatura. Todo o
 * trabalho de banco roda numa TransacaoTask por vez; processoAExecutar escolhe o ramo de
 * executeTask e de executeOnSuccess.
 */
public class LancamentoPedidoDispositivoActivity extends LancamentoPedidoDispositivoActivityComponentes implements ITransacao, IClienteSelectListener, IDialogFragmentCallback {

    /**
     * Step codes; transacaoDoProcesso binds one of them to each task, and executeOnSuccess
     * switches on it.
     */
    private static final int INICIALIZAR = 0;
    private static final int CARREGANDO_CLIENTE = 1;
    private static final int GRAVANDO_PEDIDO = 2;
    private static final int RECALCULAR_IMPOSTOS = 3;
    private static final int RECALCULAR_FRETE = 4;

    /**
     * Os rótulos do spinner do tipo do pedido, na ordem dos valores de TipoPedidoEnum.
     */
    private static final String[] TIPOS_DE_PEDIDO = {"Pedido de venda", "Pedido de bonificação"};

    /**
     * Step of the latest task started; before calling executeOnSuccess, the wrapper sets it back
     * to the step of the task that finished.
     */
    private int processoAExecutar = INICIALIZAR;
    /**
     * Last task started; onStart checks whether it is still running before starting another
     * reload.
     */
    private TransacaoTask task;
    /**
     * Created inside INICIALIZAR, so it is null until that step has run.
     */
    private DialogFragmentAssinar dialogFragmentAssinar = null;
    /**
     * Set by the background part of GRAVANDO_PEDIDO and read by its success branch on the UI
     * thread.
     */
    private ResultService resultService;
    private List<TipoCobranca> tipoCobrancaList;
    private List<Transportadora> transportadoraList;
    /**
     * Set by the charge-type spinner listener; it stays null until that spinner has an adapter and
     * a selection.
     */
    private TipoCobranca tipoCobrancaSelecionada;
    /**
     * Null when the chosen charge type has no payment forms or nothing is selected; the flex
     * reserve then becomes 0 and saving is refused.
     */
    private VTipoCobrancaXFormaPagamento vTipoCobrancaXFormaPagamentoSelecionada;
    private Transportadora transportadoraSelecionada;
    /**
     * Linha de id 0 na posição 0 do spinner de transportadoras: "nenhuma selecionada".
     */
    private Transportadora transportadoraDefault = new Transportadora("Selecione a transportadora", "Selecione a transportadora");
    /**
     * Comes from the visit in progress or from onSelectedCliente; null blocks saving in
     * validarControles.
     */
    private VCliente vClienteSelecionado;
    /**
     * Set only from the visit in progress; when non-null, the screen shows resale data and the
     * freight base and totals change.
     */
    private VCliente vClienteRevendaSelecionado;
    /**
     * The captured signature; null means not signed, which validarAssinatura rejects when a
     * signature is required.
     */
    private Bitmap bitmapAssinatura = null;
    private PedidoDispositivoService pedidoDispositivoService;
    private CarrinhoService carrinhoService;
    private CreditoClienteService creditoClienteService;
    private PoliticaFreteService politicaFreteService;
    private SaldoFlexService saldoFlexService;
    private CampanhaService campanhaService;
    private PedidoBonificadoService pedidoBonificadoService;
    private TipoDeCobrancaService tipoDeCobrancaService;
    private TransportadoraService transportadoraService;
    private ControleService controleService;
    private VisitaService visitaService;
    private UsuarioService usuarioService;
    private VVisita vVisitaEmAndamento;
    private ClienteService clienteService;
    private LogService logService;
    private PedidoTrocaService pedidoTrocaService;
    /**
     * Value of the launched bonus items, reloaded with campaigns and flex balance and shown in the
     * bonus area.
     */
    private double valorBonificado = 0;
    /**
     * Starts as now and is replaced only by a typed date that validarDataPrevisaoFaturamento
     * accepts.
     */
    private Date dataPrevisaoFaturamento = Calendar.getInstance().getTime();
    /**
     * Changed by the finalidade radio buttons and loaded from the visit in progress; it drives the
     * tax recalculation of the cart.
     */
    private FinalidadeVendaEnum finalidadeVendaEnum = FinalidadeVendaEnum.NAO_CONSIDERAR;
    private TipoFreteEnum tipoFreteEnumSelecionado = TipoFreteEnum.ContratacaoDoFretePorContaDoDestinatarioFOB;
    private TipoPedidoEnum tipoPedidoEnumSelecionado = TipoPedidoEnum.PedidoDeVenda;
    /**
     * Mirrors the resale-pays-freight checkbox; it selects the freight base and which total
     * includes the freight.
     */
    private boolean fretePorContaDaRevenda = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are wired before the task starts; the spinners receive their adapters only in
        // the INICIALIZAR success branch.
        init();
        taskInicializar();
    }

    /**
     * Ao voltar de outra tela (seleção ou cadastro de cliente, campanhas, bonificações, trocas)
     * recarrega o cliente, o frete e os totais. Logo depois do onCreate a inicialização ainda roda
     * e já faz esse trabalho.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (this.task != null && this.task.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        taskLoadAndVerifyClienteSelecionado();
    }

    /**
     * Cada tarefa leva o próprio processo, mesmo com outra ainda na fila ou em andamento.
     */
    private ITransacao transacaoDoProcesso(final int processo) {
        // Example: a RECALCULAR_FRETE task is running when the user picks a finalidade, which sets
        // processoAExecutar to RECALCULAR_IMPOSTOS; when the freight task succeeds, the field is
        // set back to RECALCULAR_FRETE, so the freight views are refreshed instead of only the
        // total.
        return new ITransacao() {
            @Override
            public void executeTask() throws Exception {
                executarProcesso(processo);
            }

            @Override
            public void executeOnSuccess() {
                // Needed because the activity's executeOnSuccess switches on this field, not on a
                // parameter.
                processoAExecutar = processo;
                LancamentoPedidoDispositivoActivity.this.executeOnSuccess();
            }

            @Override
            public void executeOnError(Throwable ex) {
                LancamentoPedidoDispositivoActivity.this.executeOnError(ex);
            }
        };
    }

    private void taskInicializar() {
        this.processoAExecutar = INICIALIZAR;
        this.task = new TransacaoTask(this, transacaoDoProcesso(INICIALIZAR), "Aguarde...", "Inicializando configurações...");
        this.task.execute();
    }

    /**
     * Started by the finalidade radio buttons, including when updateViewFinalidadeDaVenda checks
     * one in code.
     */
    private void taskRecalcularImpostos() {
        this.processoAExecutar = RECALCULAR_IMPOSTOS;
        this.task = new TransacaoTask(this, transacaoDoProcesso(RECALCULAR_IMPOSTOS), "Aguarde...", "Recalculando impostos...");
        this.task.execute();
    }

    /**
     * Started by the resale checkbox and the carrier spinner, so receiving the carrier adapter
     * already causes one recalculation.
     */
    private void taskRecalcularFrete() {
        this.processoAExecutar = RECALCULAR_FRETE;
        this.task = new TransacaoTask(this, transacaoDoProcesso(RECALCULAR_FRETE), "Aguarde...", "Recalculando frete...");
        this.task.execute();
    }

    /**
     * Used by onStart and by both client-selection callbacks.
     */
    private void taskLoadAndVerifyClienteSelecionado() {
        this.processoAExecutar = CARREGANDO_CLIENTE;
        this.task = new TransacaoTask(this, transacaoDoProcesso(CARREGANDO_CLIENTE), "Aguarde...", "Atualizando informações...");
        this.task.execute();
    }

    private void taskGravarPedido() {
        this.processoAExecutar = GRAVANDO_PEDIDO;
        this.task = new TransacaoTask(this, transacaoDoProcesso(GRAVANDO_PEDIDO), "Aguarde...", "Gravando o pedido...");
        this.task.execute();
    }

    /**
     * Só liga os listeners: os services são criados na tarefa INICIALIZAR, então nenhum listener
     * chamado antes dela (os spinners ao receber o adapter) pode usá-los direto.
     */
    private void init() {
        // Starting on the placeholder keeps the field non-null before the spinner selects, because
        // executeRecalcularFrete reads its id.
        transportadoraSelecionada = transportadoraDefault;

        spinnerTipoDoPedido.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner_normal, R.id.tvText1, TIPOS_DE_PEDIDO));
        spinnerTipoDoPedido.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used as the enum key, so the order of TIPOS_DE_PEDIDO
                // must follow the TipoPedidoEnum keys.
                tipoPedidoEnumSelecionado = TipoPedidoEnum.fromKey(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerTipoCobranca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tipoCobrancaSelecionada = (TipoCobranca) parent.getItemAtPosition(position);
                // Changing the charge type rebuilds the payment-form spinner, whose own listener
                // then sets the form and the flex reserve.
                updateSpinnerCondicaoPagamento();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerFormaDePagamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                vTipoCobrancaXFormaPagamentoSelecionada = (VTipoCobrancaXFormaPagamento) parent.getItemAtPosition(position);
                // Each form carries its own flex debit, so every change updates the reserved flex
                // and the balance shown.
                updateViewSaldoFlex();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                vTipoCobrancaXFormaPagamentoSelecionada = null;
                updateViewSaldoFlex();
            }
        });

        spinnerCreditosCliente.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A posição 0 é o "Nenhum" que updateSpinnerCreditosCliente põe na frente.
                if (position == 0) {
                    creditoClienteService.setVCreditoCliente(null);
                    updateViewCreditosCliente();
                } else {
                    // Any position other than 0 is a real credit; focus moves to the amount field
                    // so the proposed value can be edited.
                    creditoClienteService.setVCreditoCliente((VCreditoCliente) parent.getItemAtPosition(position));
                    updateViewCreditosCliente();
                    etValorCredito.requestFocus();
                    etValorCredito.setSelected(true);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                creditoClienteService.setVCreditoCliente(null);
                updateViewCreditosCliente();
            }
        });

        rbNaoConsiderar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // O botão que perde a marcação também chama o listener, com false.
                if (!b) return;
                // Each finalidade starts a tax recalculation, which also stores the choice in the
                // visit when there is one.
                finalidadeVendaEnum = FinalidadeVendaEnum.NAO_CONSIDERAR;
                taskRecalcularImpostos();
            }
        });

        rbUsoConsumo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) return;
                finalidadeVendaEnum = FinalidadeVendaEnum.USO_OU_CONSUMO;
                taskRecalcularImpostos();
            }
        });

        rbRevenda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) return;
                finalidadeVendaEnum = FinalidadeVendaEnum.REVENDA;
                taskRecalcularImpostos();
            }
        });

        cbFretePorContaDaRevenda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A base do frete muda: o total quando a revenda paga, o valor ao consumidor
                // quando não paga (executeRecalcularFrete).
                fretePorContaDaRevenda = b;
                // Runs on both check and uncheck, because both states change the freight base.
                taskRecalcularFrete();
            }
        });

        rbTipoFreteCIF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) return;
                // The freight type is only stored for the save; it does not start a recalculation.
                tipoFreteEnumSelecionado = TipoFreteEnum.ContratacaoDoFretePorContaDoRemetenteCIF;
            }
        });

        rbTipoFreteFOB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) return;
                tipoFreteEnumSelecionado = TipoFreteEnum.ContratacaoDoFretePorContaDoDestinatarioFOB;
            }
        });

        rbTipoFreteSemOcorrencia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) return;
                tipoFreteEnumSelecionado = TipoFreteEnum.SemOcorrenciaDeTransporte;
            }
        });

        etValorFrete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Só a digitação do usuário: os setText de updateViewValorFrete não chegam aqui
                // com o foco no campo, e o watcher não entra em laço.
                if (!etValorFrete.hasFocus()) return;
                // The total reads this field, so it is refreshed after each keystroke as well.
                updateViewValorFrete();
                updateViewValorTotal();
            }
        });

        etValorFrete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field resets a negative or unreadable value to 0,00 and refreshes
                // the totals.
                if (hasFocus) return;
                updateViewValorFrete();
                updateViewValorTotal();
            }
        });

        etValorFreteFlex.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the flex field clamps it to the range from 0,00 to the policy freight,
                // then refreshes the totals.
                if (hasFocus) return;
                updateViewValorFreteFlex();
                updateViewValorTotal();
            }
        });

        spinnerTransportadoras.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder with id 0, which validarTransportadora rejects
                // when a carrier is required.
                transportadoraSelecionada = (Transportadora) parent.getItemAtPosition(position);
                taskRecalcularFrete();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                transportadoraSelecionada = transportadoraDefault;
                taskRecalcularFrete();
            }
        });
    }

    //region Execute Task

    /**
     * Primeiro passo de INICIALIZAR, em segundo plano: cria todos os services usados depois.
     */
    private void initializeControls() {
        // The dialog reports back through onPositiveClick and onNegativeClick on this activity.
        dialogFragmentAssinar = new DialogFragmentAssinar();
        dialogFragmentAssinar.initilizeDialogFragment(this);
        pedidoDispositivoService = new PedidoDispositivoService(this);
        politicaFreteService = new PoliticaFreteService(this);
        creditoClienteService = new CreditoClienteService(this);
        carrinhoService = new CarrinhoService(this);
        saldoFlexService = new SaldoFlexService(this);
        campanhaService = new CampanhaService(this);
        pedidoBonificadoService = new PedidoBonificadoService(this);
        transportadoraService = new TransportadoraService(this);
        tipoDeCobrancaService = new TipoDeCobrancaService(this);
        controleService = new ControleService(this);
        visitaService = new VisitaService(this);
        usuarioService = new UsuarioService(this);
        clienteService = new ClienteService(this);
        logService = new LogService(this);
        pedidoTrocaService = new PedidoTrocaService(this);

        // Must come after saldoFlexService is created, because loading the charge types configures
        // them through it.
        executeLoadTiposDeCobrancas();

        transportadoraList = transportadoraService.buscarTransportadorasDisponiveis();
        if (transportadoraList == null) transportadoraList = new ArrayList<>();
        // The placeholder is inserted at position 0, so the spinner opens on "Selecione a
        // transportadora"; a null list from the service becomes a list with only the placeholder.
        transportadoraList.add(0, transportadoraDefault);
    }

    /**
     * As formas de pagamento de cada tipo de cobrança levam o crédito flex que geram; com o saldo
     * flex liberado em prazos de pagamento, cada tipo guarda também as formas de prazo maior que o
     * disponível, com o débito flex que geram.
     */
    private void executeLoadTiposDeCobrancas() {
        tipoCobrancaList = tipoDeCobrancaService.buscarTiposDeCobrancasDisponiveis();
        // A null list leaves tipoCobrancaList null, and updateSpinnerTipoCobranca then sets no
        // adapter.
        if (tipoCobrancaList == null) return;

        saldoFlexService.configurarTiposDeCobrancasDisponiveis(tipoCobrancaList);

        for (TipoCobranca tipoCobranca : tipoCobrancaList) {
            // Each charge type gets its own list of unavailable forms, looked up by its id.
            tipoCobranca.setTipoCobrancaXFormaPagamentoNaoDisponiveisList(saldoFlexService.loadVTipoCobrancaXFormaPagamentoNaoDisponiveis(tipoCobranca.getId()));
        }
    }

    /**
     * Com atendimento em andamento, o cliente e a revenda vêm dele; sem, fica o cliente escolhido
     * em onSelectedCliente.
     */
    private void executeLoadCliente() {
        // Reloaded on every client load, so a visit in progress replaces any client chosen earlier
        // through selection.
        vVisitaEmAndamento = visitaService.loadVVisitaEmAndamento();

        if (vVisitaEmAndamento != null) {
            vClienteSelecionado = clienteService.findVClienteById(vVisitaEmAndamento.getfKCliente());
            vClienteRevendaSelecionado = clienteService.findVClienteById(vVisitaEmAndamento.getfKClienteRevenda());
        }

        // Without a client, the credit service is initialized with id 0.
        creditoClienteService.initialize(vClienteSelecionado == null ? 0 : vClienteSelecionado.getId());
    }

    /**
     * A base do frete é o total líquido, salvo quando há revenda que não paga o frete: então é o
     * valor ao consumidor. Sem cliente, a UF vai vazia.
     */
    private void executeRecalcularFrete() {
        // The seller is taken from the logged-in user for the freight policy lookup.
        long fKVendedor = usuarioService.getVUsuarioLogado().getfKVendedor();
        double valorBase = carrinhoService.getVResumoCarrinho().getValorTotalLiquido();

        if (vClienteSelecionado == null) {
            // With no client, the policy is looked up with client id 0 and an empty state, using
            // the net total as base.
            politicaFreteService.initialize(0, fKVendedor, transportadoraSelecionada.getId(), "", valorBase);
            return;
        }

        // Example: net total 1000 and consumer total 1300 with a resale that does not pay the
        // freight gives a base of 1300; if the resale pays, the base stays 1000.
        if (vClienteRevendaSelecionado != null && !fretePorContaDaRevenda)
            valorBase = carrinhoService.getVResumoCarrinho().getValorTotalConsumidor();

        // The state is upper-cased before the freight policy lookup.
        politicaFreteService.initialize(vClienteSelecionado.getId(), fKVendedor, transportadoraSelecionada.getId(), vClienteSelecionado.getEstado().toUpperCase(), valorBase);
    }

    /**
     * Campanhas, bonificações e o saldo flex mudam nas telas abertas a partir desta.
     */
    private void executeReloadCampanhasBonificacoesESaldoFlex() {
        // Campaigns are re-initialized before loading, so counts reflect the current cart and any
        // choices made on the campaign screen.
        campanhaService.initialize();
        campanhaService.loadVCampanhaDisponiveisComSuasDependencias();
        valorBonificado = pedidoBonificadoService.getValorTotalPedidoBonificadoTemporario();
        saldoFlexService.reload();
    }

    private void executeReloadTrocas() {
        pedidoTrocaService.loadVPedidoTrocaListAtendimentoEmAndamento();
    }

    private void executeRecalcularImpostos() {
        // With a visit, the choice is also stored in it; the cart taxes are always recalculated
        // for the chosen finalidade.
        if (vVisitaEmAndamento != null)
            visitaService.alterarFinalidadeDaVendaAtendimentoEmAndamento(finalidadeVendaEnum);
        carrinhoService.updateTributacoesProdutos(finalidadeVendaEnum);
    }

    /**
     * Só roda depois de validarControles, que garante cliente, cobrança e forma de pagamento. Sem
     * atendimento, evento e revenda vão zerados.
     */
    private void executeGravarPedido() {
        // These defaults are what gets saved when there is no visit in progress.
        long fkEvento = 0;
        String codigoCatalogoEvento = "";
        long fkClienteRevenda = 0;
        String codigoCatalogoClienteRevenda = "";
        TipoValorRevendaEnum tipoValorRevendaEnum = TipoValorRevendaEnum.Nenhum;
        boolean operacaoEfetuadaComDiferimento = false;

        if (vVisitaEmAndamento != null) {
            fkEvento = vVisitaEmAndamento.getfKEvento();
            codigoCatalogoEvento = vVisitaEmAndamento.getCodigoCatalogoEvento();
            fkClienteRevenda = vVisitaEmAndamento.getfKClienteRevenda();
            codigoCatalogoClienteRevenda = vVisitaEmAndamento.getCodigoCatalogoClienteRevenda();
            tipoValorRevendaEnum = vVisitaEmAndamento.getTipoValorRevendaEnum();
            operacaoEfetuadaComDiferimento = vVisitaEmAndamento.operacaoEfetuadaComDiferimento();
            // The visit id is handed to the flex service, which is passed into save below.
            saldoFlexService.setFKVisita(vVisitaEmAndamento.getId());
        }

        // The result is examined only later, on the UI thread, in the GRAVANDO_PEDIDO branch of
        // executeOnSuccess.
        resultService = pedidoDispositivoService.save(
                vClienteSelecionado.getId(),
                tipoCobrancaSelecionada.getId(),
                vTipoCobrancaXFormaPagamentoSelecionada.getfKFormaPagamento(),
                etObservacoes.getText().toString(),
                finalidadeVendaEnum,
                cbEnviarAutomaticamente.isChecked(),
                dataPrevisaoFaturamento,
                etCodigoPedidoCompra.getText().toString().trim(),
                IOHelper.bitmapToByteArray(bitmapAssinatura, 30),
                getValorFretePraticadoFromView(),
                transportadoraSelecionada.getCodigoCatalogo(),
                transportadoraSelecionada.getId(),
                codigoCatalogoEvento,
                fkEvento,
                codigoCatalogoClienteRevenda,
                fkClienteRevenda,
                tipoValorRevendaEnum,
                tipoFreteEnumSelecionado,
                fretePorContaDaRevenda,
                getValorCreditoFromView(),
                creditoClienteService.getTipoRegistroCreditoEnum(),
                operacaoEfetuadaComDiferimento,
                tipoPedidoEnumSelecionado,
                getValorFreteFromView(),
                saldoFlexService);
    }

    @Override
    public void executeTask() throws Exception {
        // Runs the step in processoAExecutar; the tasks themselves go through the wrappers from
        // transacaoDoProcesso.
        executarProcesso(processoAExecutar);
    }

    private void executarProcesso(int processo) throws Exception {
        switch (processo) {
            case INICIALIZAR:
                // INICIALIZAR creates the services first, since every later call in this branch
                // depends on them.
                initializeControls();
                executeLoadCliente();
                executeRecalcularFrete();
                executeReloadCampanhasBonificacoesESaldoFlex();
                executeReloadTrocas();
                break;
            case CARREGANDO_CLIENTE:
                // The cart is reloaded first because the totals and the freight base come from it
                // and may have changed on other screens.
                carrinhoService.reloadVCarrinho();
                executeLoadCliente();
                // Freight is recalculated after the client load because it uses the client, its
                // state and the resale.
                executeRecalcularFrete();
                executeReloadCampanhasBonificacoesESaldoFlex();
                executeReloadTrocas();
                break;
            case GRAVANDO_PEDIDO:
                // Only the save runs here; its outcome is handled in executeOnSuccess.
                executeGravarPedido();
                break;
            case RECALCULAR_IMPOSTOS:
                executeRecalcularImpostos();
                break;
            case RECALCULAR_FRETE:
                executeRecalcularFrete();
                break;
        }
    }
    //endregion

    @Override
    public void executeOnSuccess() {
        // Os spinners e o cliente antes do crédito e do frete; o frete antes do total, que lê o
        // campo do frete.
        switch (processoAExecutar) {
            // Setting the spinner adapters here lets their selection listeners fire, starting
            // their own recalculation tasks.
            case INICIALIZAR:
                updateViewControleFrete();
                updateViewControleDeAtendimentos();
                updateViewControleSolicitarTransportadora();
                updateViewControleDataPrevisaoFaturamento();
                updateViewControleCodigoPedidoCompra();
                updateSpinnerTipoCobranca();
                updateSpinnerCondicaoPagamento();
                updateSpinnerTransportadoras();
                updateViewClienteSelecionado();
                updateViewClienteRevendaSelecionado();
                updateSpinnerCreditosCliente();
                updateViewCreditosCliente();
                updateViewDadosDoPedido();
                updateViewValorFrete();
                updateViewValorTotal();
                updateViewAssinatura();
                // Checking the visit's finalidade button may start a tax recalculation through its
                // listener.
                updateViewFinalidadeDaVenda();
                updateViewCampanhasEBonificacoes();
                updateViewSaldoFlex();
                updateViewLayoutTrocas();
                updateViewMensagemTrocas();
                break;
            case CARREGANDO_CLIENTE:
                // The same client-dependent views as in INICIALIZAR, but the spinners for charge
                // types and carriers are not rebuilt.
                updateViewControleDeAtendimentos();
                updateViewClienteSelecionado();
                updateViewClienteRevendaSelecionado();
                updateSpinnerCreditosCliente();
                updateViewCreditosCliente();
                updateViewValorFrete();
                updateViewValorTotal();
                updateViewCampanhasEBonificacoes();
                updateViewSaldoFlex();
                updateViewLayoutTrocas();
                updateViewMensagemTrocas();
                break;
            case GRAVANDO_PEDIDO:
                // Só o sucesso fecha a tela; com erro ou aviso o usuário corrige e tenta de novo.
                resultService.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onSuccess() {
                        // The log records the client's code and name for the new order.
                        logService.registrarLog(EnumView.VIEW_PEDIDOS_DISPOSITIVO_LANCAMENTO, EnumOperacao.Adicionou, String.format("Novo pedido foi efetuado para o cliente \"%s - %s\"", vClienteSelecionado.getCodigo(), vClienteSelecionado.getNome()));
                        Toast toast = Toast.makeText(LancamentoPedidoDispositivoActivity.this, "Pedido finalizado com sucesso!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        finish();
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onWarning() {
                    }
                });
                break;
            case RECALCULAR_FRETE:
                // Freight first, since the total and the flex balance both read the freight
                // fields.
                updateViewValorFrete();
                updateViewValorTotal();
                updateViewSaldoFlex();
                break;
            case RECALCULAR_IMPOSTOS:
                // Tax changes affect only the cart totals shown, so only the totals are refreshed.
                updateViewValorTotal();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable ex) {
        // Failures of every step end here, with the exception message shown to the user.
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + ex.getMessage(), R.drawable.error_small);
    }

    //region Update View

    private void updateViewLayoutTrocas() {
        // The exchanges area is shown only when exchanges are enabled in the configuration.
        layoutTrocas.setVisibility(pedidoTrocaService.getConfiguracaoHabilitarLancamentoDeTrocasDeProduto() ? View.VISIBLE : View.GONE);
    }

    private void updateViewMensagemTrocas() {
        // The message shows how many exchange products are launched, formatted as an integer.
        if (pedidoTrocaService.getQuantidadeDeProdutos() > 0) {
            textViewMensagemTrocas.setText(String.format("Este pedido contém %s trocas lançadas. Toque aqui para acessar a tela de lançamento de trocas!", Formatter.getInstance(pedidoTrocaService.getQuantidadeDeProdutos(), Formatter.FormatTypeEnum.INTEIRO).format()));
        } else {
            textViewMensagemTrocas.setText("Este pedido não possui trocas lançadas. Toque aqui para acessar a tela de lançamento de trocas!");
        }
    }

    private void updateViewClienteSelecionado() {
        // With no client, every field is cleared and both situation warnings are hidden.
        if (vClienteSelecionado == null) {
            tvNomeCliente.setText("");
            tvCodigoCliente.setText("");
            tvFantasiaCliente.setText("");
            tvCpfCnpj.setText("");
            tvCidadeUF.setText("");
            tvEmail.setText("");
            layoutBloqueado.setVisibility(View.GONE);
            layoutInativo.setVisibility(View.GONE);
            return;
        }

        tvNomeCliente.setText(Formatter.getInstance(vClienteSelecionado.getNome(), TITLE_CASE).format());
        tvCodigoCliente.setText(String.format("%s", vClienteSelecionado.getCodigo()));
        tvFantasiaCliente.setText(Formatter.getInstance(vClienteSelecionado.getFantasia(), TITLE_CASE).format());
        tvCpfCnpj.setText(Formatter.getInstance(vClienteSelecionado.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
        tvCidadeUF.setText(String.format("%s / %s", Formatter.getInstance(vClienteSelecionado.getCidade(), TITLE_CASE).format(), vClienteSelecionado.getEstado()));
        tvEmail.setText(vClienteSelecionado.getEmail() == null ? "" : vClienteSelecionado.getEmail().trim());
        layoutBloqueado.setVisibility(vClienteSelecionado.getSituacaoEnum() == SituacaoEnum.BLOQUEADO ? View.VISIBLE : View.GONE);
        layoutInativo.setVisibility(vClienteSelecionado.getSituacaoEnum() == SituacaoEnum.INATIVO ? View.VISIBLE : View.GONE);
    }

    /**
     * Venda por revenda: mostra o total ao consumidor, a opção do frete pela revenda e os dados da
     * revenda no lugar do valor dos produtos.
     */
    private void updateViewClienteRevendaSelecionado() {
        if (vClienteRevendaSelecionado == null) {
            // Without a resale, the products value is shown and the consumer total, the resale
            // checkbox and the resale data stay hidden.
            layoutValorDosProdutos.setVisibility(View.VISIBLE);
            layoutValorTotalConsumidor.setVisibility(View.GONE);
            cbFretePorContaDaRevenda.setVisibility(View.GONE);
            layoutInformacoesRevenda.setVisibility(View.GONE);
            return;
        }

        layoutValorDosProdutos.setVisibility(View.GONE);
        layoutValorTotalConsumidor.setVisibility(View.VISIBLE);
        cbFretePorContaDaRevenda.setVisibility(View.VISIBLE);
        layoutInformacoesRevenda.setVisibility(View.VISIBLE);

        tvNomeClienteRevenda.setText(Formatter.getInstance(vClienteRevendaSelecionado.getNome(), TITLE_CASE).format());
        tvCodigoClienteRevenda.setText(String.format("%s", vClienteRevendaSelecionado.getCodigo()));
        tvFantasiaClienteRevenda.setText(Formatter.getInstance(vClienteRevendaSelecionado.getFantasia(), TITLE_CASE).format());
        tvCpfCnpjRevenda.setText(Formatter.getInstance(vClienteRevendaSelecionado.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
        tvCidadeUFRevenda.setText(String.format("%s / %s", Formatter.getInstance(vClienteRevendaSelecionado.getCidade(), TITLE_CASE).format(), vClienteRevendaSelecionado.getEstado()));
        tvEmailRevenda.setText(vClienteRevendaSelecionado.getEmail() == null ? "" : vClienteRevendaSelecionado.getEmail().trim());
    }

    /**
     * Uso de crédito ligado, cliente com créditos e um crédito escolhido, nessa ordem; cada falha
     * zera o campo do crédito para que nada sobre para a gravação.
     */
    private void updateViewCreditosCliente() {
        if (!creditoClienteService.solicitarUsoDeCreditoDoClienteNoPedido() || !creditoClienteService.hasVCreditoCliente()) {
            layoutCreditosCliente.setVisibility(View.GONE);
            etValorCredito.setText(Formatter.getInstance(0.0, DECIMAL_DOIS).format());
            return;
        }

        layoutCreditosCliente.setVisibility(View.VISIBLE);

        if (!creditoClienteService.hasVCreditoClienteSelecionado()) {
            etValorCredito.setEnabled(false);
            etValorCredito.setText(Formatter.getInstance(0.0, DECIMAL_DOIS).format());
            return;
        }

        etValorCredito.setEnabled(true);
        // The proposed credit is the maximum the service allows for the cart net total; the user
        // may type a lower amount.
        double valorCredito = creditoClienteService.getValorCreditoMaximoPermitido(carrinhoService.getVResumoCarrinho().getValorTotalLiquido());
        etValorCredito.setText(Formatter.getInstance(valorCredito, DECIMAL_DOIS).format());
    }

    private void updateViewControleFrete() {
        // The freight field is shown only when the configuration asks for a freight value.
        layoutValorFrete.setVisibility(controleService.getConfiguracoes().solicitarValorFreteNoPedido() ? View.VISIBLE : View.GONE);
    }

    private void updateViewControleDataPrevisaoFaturamento() {
        layoutPrevisaoFaturamento.setVisibility(controleService.getConfiguracoes().solicitarDataDeFaturamentoDoPedido() ? View.VISIBLE : View.GONE);
    }

    private void updateViewControleCodigoPedidoCompra() {
        layoutCodigoPedidoCompra.setVisibility(controleService.getConfiguracoes().habilitarCodigoDoPedidoDeCompraNoPedido() ? View.VISIBLE : View.GONE);
    }

    private void updateViewControleSolicitarTransportadora() {
        // One setting controls both the carrier and the freight type areas.
        boolean solicitar = controleService.getConfiguracoes().solicitarTransportadoraNoPedido();
        layoutTransportadoras.setVisibility(solicitar ? View.VISIBLE : View.GONE);
        layoutTipoDoFrete.setVisibility(solicitar ? View.VISIBLE : View.GONE);
    }

    /**
     * Sem registro de atendimentos, o usuário escolhe o cliente tocando na área do cliente. Com
     * registro, o cliente é o do atendimento em andamento e, sem atendimento, a tela fecha.
     */
    private void updateViewControleDeAtendimentos() {
        // Hidden first and shown only when visits are not recorded, so the user can choose the
        // client.
        layoutSelecionarCliente.setVisibility(View.GONE);
        if (!controleService.getConfiguracoes().registrarVisitas()) {
            layoutSelecionarCliente.setVisibility(View.VISIBLE);
            // Tapping the client area opens client selection, which reports back through
            // onSelectedCliente or onNotSelectedCliente.
            layoutClienteSelecionado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClienteSelectActivity.startActivity(LancamentoPedidoDispositivoActivity.this, LancamentoPedidoDispositivoActivity.this);
                }
            });
            return;
        }

        if (vVisitaEmAndamento == null) {
            // Confirming this dialog closes the screen, so no order is made without a visit in
            // progress.
            AndroidHelper.alertDialog(this, "Registro de atendimentos", "Antes de finalizar o pedido é necessário ter um atendimento em andamento!", R.drawable.warning_small, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            return;
        }

        // Atendimento de cliente novo: o cadastro do cliente deve ser finalizado antes
        if (vVisitaEmAndamento.isNovoCliente() && vVisitaEmAndamento.getfKCliente() == 0) {
            // Sim opens the client registration, and coming back reloads the client through
            // onStart; Cancelar closes the screen.
            AndroidHelper.alertDialogTwoButtons(this, "Existe um atendimento em andamento, você deve finalizar o cadastro do clientes, deseja continuar?", R.drawable.question_small, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            CadastroDeClientesNewActivity.startActivity(LancamentoPedidoDispositivoActivity.this);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            finish();
                            break;
                    }
                }
            }, "Sim", "Cancelar");
        }
    }

    /**
     * Marca o botão da finalidade do atendimento; o listener dele grava a finalidade de volta no
     * atendimento e recalcula os impostos.
     */
    private void updateViewFinalidadeDaVenda() {
        // Without a visit, the current radio choice is kept as it is.
        if (vVisitaEmAndamento == null) return;

        finalidadeVendaEnum = vVisitaEmAndamento.getFinalidadeVendaEnum();

        if (finalidadeVendaEnum == FinalidadeVendaEnum.NAO_CONSIDERAR) rbNaoConsiderar.setChecked(true);
        if (finalidadeVendaEnum == FinalidadeVendaEnum.USO_OU_CONSUMO) rbUsoConsumo.setChecked(true);
        if (finalidadeVendaEnum == FinalidadeVendaEnum.REVENDA) rbRevenda.setChecked(true);
    }

    private void updateViewDadosDoPedido() {
        layoutAssinatura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFragmentAssinar.showDialog();
            }
        });

        // Shows the current date and time; this value is not what the order stores.
        tvDataDoPedido.setText(Formatter.getInstance(Calendar.getInstance().getTime(), Formatter.FormatTypeEnum.DATETIME).format());
    }

    /**
     * Total do pedido: líquido com IPI e ST mais o frete que a revenda ou o comprador paga; o total
     * ao consumidor soma só o frete que o consumidor paga.
     */
    private void updateViewValorTotal() {
        tvValorIpi.setText(Formatter.getInstance(carrinhoService.getVResumoCarrinho().getValorTotalIpi(), DECIMAL_DOIS).format());
        tvValorSt.setText(Formatter.getInstance(carrinhoService.getVResumoCarrinho().getValorTotalSt(), DECIMAL_DOIS).format());
        tvValorDosProdutos.setText(Formatter.getInstance(carrinhoService.getVResumoCarrinho().getValorTotalLiquido(), DECIMAL_DOIS).format());
        // Example: net with IPI and ST 1000 and freight 50 gives an order total of 1050 without a
        // resale; with a resale that does not pay, the order total is 1000 and the 50 is added to
        // the consumer total.
        tvValorTotalPedido.setText(Formatter.getInstance(carrinhoService.getVResumoCarrinho().getValorTotalLiquidoComIpiSt() + getValorFreteRevendaFromView(), DECIMAL_DOIS).format());
        tvValorTotalPedidoConsumidor.setText(Formatter.getInstance(carrinhoService.getVResumoCarrinho().getValorTotalConsumidor() + getValorFreteConsumidorFromView(), DECIMAL_DOIS).format());
    }

    private void updateViewAssinatura() {
        // The signature area is shown only when a signature is required; the two labels reflect
        // whether a bitmap was captured.
        layoutAssinatura.setVisibility(controleService.getConfiguracoes().solicitarAssinaturaNoPedido() ? View.VISIBLE : View.GONE);

        boolean assinado = bitmapAssinatura != null;
        tvAssinaturaCapturada.setVisibility(assinado ? View.VISIBLE : View.GONE);
        tvAssinaturaNaoCapturada.setVisibility(assinado ? View.GONE : View.VISIBLE);
    }

    /**
     * Campanhas: quantas estão disponíveis para o carrinho, quantas foram escolhidas e o débito flex
     * que geram. Bonificações: o valor dos ítens bonificados lançados.
     */
    private void updateViewCampanhasEBonificacoes() {
        if (campanhaService.habilitarLancamentoDeCampanhas()) {
            layoutInformacoesCampanha.setVisibility(View.VISIBLE);
            tvQuantidadeCampanhasDisponiveis.setText(Formatter.getInstance(campanhaService.getQuantidadeDeCampanhasDisponiveis(), Formatter.FormatTypeEnum.INTEIRO).format());
            tvQuantidadeCampanhasSelecionadas.setText(Formatter.getInstance(campanhaService.getQuantidadeDeCampanhasSelecionadas(), Formatter.FormatTypeEnum.INTEIRO).format());
            tvValorCampanha.setText(Formatter.getInstance(saldoFlexService.getDebitoCampanhaProvisionado(), DECIMAL_DOIS).format());
            // The campaign value row appears only when the provisioned flex debit is above zero.
            layoutValorCampanha.setVisibility(saldoFlexService.getDebitoCampanhaProvisionado() > 0 ? View.VISIBLE : View.GONE);
            // The campaign button is enabled only when at least one campaign is released.
            btnLancarCampanhas.setEnabled(campanhaService.hasCampanhaLiberadas());
        } else {
            layoutInformacoesCampanha.setVisibility(View.GONE);
        }

        layoutInformacoesBonificacao.setVisibility(controleService.getConfiguracoes().habilitarLancamentoDePedidosBonificados() ? View.VISIBLE : View.GONE);
        tvValorBonificado.setText(Formatter.getInstance(valorBonificado, DECIMAL_DOIS).format());
    }

    /**
     * Leva ao saldo flex o débito da forma de pagamento escolhida e o desconto no frete, e mostra o
     * saldo que sobra.
     */
    private void updateViewSaldoFlex() {
        // Listeners can call this before INICIALIZAR has created the service, so it returns early
        // until then.
        if (saldoFlexService == null) return;

        // With no payment form, nothing is reserved from the flex balance.
        saldoFlexService.setDebitoFinanceiroReservado(vTipoCobrancaXFormaPagamentoSelecionada == null ? 0 : vTipoCobrancaXFormaPagamentoSelecionada.getValorDebitoSaldoFlex());
        // Both the original freight and the charged freight go to the flex service before the
        // available balance is read.
        saldoFlexService.setValorFreteOriginal(getValorFreteFromView());
        saldoFlexService.setValorFretePraticado(getValorFretePraticadoFromView());

        // The balance panel is shown when any one of the four flex uses is enabled.
        boolean usaSaldoFlex = saldoFlexService.permiteUtilizarSaldoFlexEmDescontosDeProdutos()
                || saldoFlexService.permiteUtilizarSaldoFlexEmPrazosDePagamento()
                || saldoFlexService.permiteUtilizarSaldoFlexEmDescontosDeFrete()
                || saldoFlexService.permiteUtilizarSaldoFlexEmBonificaoes();
        layoutSaldoFlex.setVisibility(usaSaldoFlex ? View.VISIBLE : View.GONE);
        tvSaldoFlex.setText(Formatter.getInstance(saldoFlexService.getSaldoDisponivel(), DECIMAL_DOIS).format());
    }

    private void updateSpinnerTipoCobranca() {
        // With no charge types loaded, the spinner keeps no adapter.
        if (tipoCobrancaList == null) return;
        spinnerTipoCobranca.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner_normal, R.id.tvText1, tipoCobrancaList));
    }

    /**
     * As formas disponíveis e, depois delas, as que debitam o saldo flex.
     */
    private void updateSpinnerCondicaoPagamento() {
        // Available forms come first and the ones with a flex debit after them, so the first form
        // in the list is always an available one when any exist.
        List<VTipoCobrancaXFormaPagamento> formas = new ArrayList<>();
        if (tipoCobrancaSelecionada != null) {
            if (tipoCobrancaSelecionada.getVTipoCobrancaXFormaPagamentoList() != null)
                formas.addAll(tipoCobrancaSelecionada.getVTipoCobrancaXFormaPagamentoList());
            if (tipoCobrancaSelecionada.getVTipoCobrancaXFormaPagamentoNaoDisponiveisList() != null)
                formas.addAll(tipoCobrancaSelecionada.getVTipoCobrancaXFormaPagamentoNaoDisponiveisList());
        }

        // With no forms, the spinner is emptied and the selection and the flex reserve are reset
        // directly.
        if (formas.isEmpty()) {
            spinnerFormaDePagamento.setAdapter(null);
            vTipoCobrancaXFormaPagamentoSelecionada = null;
            updateViewSaldoFlex();
        } else {
            spinnerFormaDePagamento.setAdapter(new FormasDePagamentosFlexAdapter(this, formas));
        }
    }

    /**
     * Põe "Nenhum" na posição 0 da lista que o service acabou de carregar.
     */
    private void updateSpinnerCreditosCliente() {
        // Without credits, the spinner has no adapter and the credit area is hidden by
        // updateViewCreditosCliente.
        if (!creditoClienteService.hasVCreditoCliente()) {
            spinnerCreditosCliente.setAdapter(null);
            return;
        }

        List<VCreditoCliente> creditoClienteList = creditoClienteService.getVCreditoClienteList();
        // Position 0 must be this "Nenhum" entry, because the spinner listener treats position 0
        // as no credit.
        creditoClienteList.add(0, new VCreditoCliente("Nenhum"));
        spinnerCreditosCliente.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner_normal, R.id.tvText1, creditoClienteList));
    }

    private void updateSpinnerTransportadoras() {
        if (transportadoraList == null) return;
        // The list already starts with the placeholder added in initializeControls.
        spinnerTransportadoras.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner_normal, R.id.tvText1, transportadoraList));
    }

    /**
     * Com política de frete o valor é o dela e o campo fica travado; sem política o campo é livre e
     * só um valor ilegível ou negativo volta a 0,00.
     */
    private void updateViewValorFrete() {
        // With a policy, the field shows the policy freight and cannot be edited.
        if (politicaFreteService.hasPolicitaFrete()) {
            etValorFrete.setEnabled(false);
            layoutComPoliticaFreteValor.setVisibility(View.VISIBLE);
            layoutSemPoliticaFreteValor.setVisibility(View.GONE);
            etValorFrete.setText(Formatter.getInstance(politicaFreteService.getValorFrete(), DECIMAL_DOIS).format());
            tvPolicitaFreteValor.setText(Formatter.getInstance(politicaFreteService.getValorFrete(), DECIMAL_DOIS).format());
        } else {
            layoutComPoliticaFreteValor.setVisibility(View.GONE);
            layoutSemPoliticaFreteValor.setVisibility(View.VISIBLE);
            etValorFrete.setEnabled(true);

            // -1 marks an unreadable value: a parse failure leaves it negative and the field is
            // reset. Example: "abc" or "-5" become 0,00, while "12,50" is kept.
            double valorFrete = -1;
            try {
                valorFrete = (Double) Formatter.getInstance(etValorFrete.getText().toString().trim(), DECIMAL_DOIS).convert();
            } catch (ParseException e) {
            }

            if (valorFrete < 0) {
                etValorFrete.setText(Formatter.getInstance(0.0, DECIMAL_DOIS).format());
                tvPolicitaFreteValor.setText(Formatter.getInstance(0.0, DECIMAL_DOIS).format());
                // Selecting all lets the user type over the reset value.
                etValorFrete.selectAll();
            }
        }

        // O desconto flex no frete vale sobre o frete da política.
        if (politicaFreteService.hasPolicitaFrete() && saldoFlexService.permiteUtilizarSaldoFlexEmDescontosDeFrete()) {
            layoutDescontoFlexFrete.setVisibility(View.VISIBLE);
            // The flex field is clamped again because the policy freight that bounds it may have
            // changed.
            updateViewValorFreteFlex();
        } else {
            layoutDescontoFlexFrete.setVisibility(View.GONE);
        }
        // The flex service receives the freight values again after any change.
        updateViewSaldoFlex();
    }

    /**
     * O frete praticado vai de 0,00 ao frete da política; fora disso (ou ilegível) volta ao frete da
     * política.
     */
    private void updateViewValorFreteFlex() {
        // The upper bound is the value in the freight field, which is the policy freight whenever
        // this runs.
        double valorFrete = getValorFreteFromView();
        double valorFretePraticado = -1;
        try {
            valorFretePraticado = (Double) Formatter.getInstance(etValorFreteFlex.getText().toString().trim(), DECIMAL_DOIS).convert();
        } catch (ParseException e) {
        }

        // Example: policy freight 80 and typed 100 shows an error and resets to 80,00; typed 60 is
        // kept. An empty field fails to parse and is reset to 80,00 without an error.
        if (valorFretePraticado < 0 || valorFretePraticado > valorFrete) {
            // The error is set only when the user typed something.
            if (etValorFreteFlex.getText().length() > 0)
                etValorFreteFlex.setError(String.format("O frete deve estar entre 0,00 e %s", Formatter.getInstance(valorFrete, DECIMAL_DOIS).format()));
            etValorFreteFlex.setText(Formatter.getInstance(valorFrete, DECIMAL_DOIS).format());
        } else {
            etValorFreteFlex.setError(null);
        }
        updateViewSaldoFlex();
    }

    //endregion

    //region Valores da tela

    /**
     * O frete do pedido sem desconto: o da política ou o digitado.
     */
    private double getValorFreteFromView() {
        try {
            // An unreadable freight field counts as 0.
            return (Double) Formatter.getInstance(etValorFrete.getText().toString().trim(), DECIMAL_DOIS).convert();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * O frete que o pedido cobra: com desconto flex no frete, o digitado no campo do frete flex.
     */
    private double getValorFretePraticadoFromView() {
        // The flex field counts only while its layout is visible, which happens only with a
        // freight policy and flex freight discounts enabled.
        if (layoutDescontoFlexFrete.getVisibility() != View.VISIBLE) {
            return getValorFreteFromView();
        }
        try {
            return (Double) Formatter.getInstance(etValorFreteFlex.getText().toString().trim(), DECIMAL_DOIS).convert();
        } catch (ParseException e) {
            return getValorFreteFromView();
        }
    }

    /**
     * Frete que entra no total do pedido: todo sem revenda ou quando a revenda paga, senão 0.
     */
    private double getValorFreteRevendaFromView() {
        // Example: with a resale that does not pay, this returns 0 and the freight moves to the
        // consumer total instead.
        if (vClienteRevendaSelecionado == null || fretePorContaDaRevenda) {
            return getValorFretePraticadoFromView();
        }
        return 0;
    }

    /**
     * Frete que entra no total ao consumidor: só quando a revenda não paga.
     */
    private double getValorFreteConsumidorFromView() {
        // Without a resale the flag stays false, so this returns the charged freight; that total
        // is shown only in resale mode.
        return fretePorContaDaRevenda ? 0 : getValorFretePraticadoFromView();
    }

    private double getValorCreditoFromView() {
        try {
            // An unreadable credit amount counts as 0.
            return (Double) Formatter.getInstance(etValorCredito.getText().toString().trim(), DECIMAL_DOIS).convert();
        } catch (ParseException e) {
            return 0;
        }
    }
    //endregion

    //region Validações

    /**
     * As verificações seguem em ordem e a primeira que falha para as outras: uma mensagem por
     * tentativa.
     */
    private boolean validarControles() {
        if (vClienteSelecionado == null) {
            AndroidHelper.alertDialog(this, "Antes de finalizar o pedido você deve selecionar o cliente...", R.drawable.warning_small);
            return false;
        }

        // Both must be set, since executeGravarPedido reads their ids without checking them.
        if (tipoCobrancaSelecionada == null || vTipoCobrancaXFormaPagamentoSelecionada == null) {
            AndroidHelper.alertDialog(this, "Tipo de cobrança ou forma de pagamento não informados!", R.drawable.warning_small);
            return false;
        }

        if (!validarDataPrevisaoFaturamento()) {
            AndroidHelper.alertDialog(this, "Data da previsao de faturamento não é válida!", R.drawable.warning_small);
            return false;
        }

        if (!validarAssinatura()) {
            AndroidHelper.alertDialog(this, "O pedido deve ser assinado pelo cliente!", R.drawable.warning_small);
            return false;
        }

        if (!validarTransportadora()) {
            AndroidHelper.alertDialog(this, "Transportadora deve ser selecionada!", R.drawable.warning_small);
            return false;
        }

        if (!validarValorUsadoCreditoCliente()) {
            AndroidHelper.alertDialog(this, "O valor digitado para o crédito não foi permitido!", R.drawable.warning_small);
            return false;
        }

        return true;
    }

    /**
     * Campo vazio é aceito e fica a data de hoje; data anterior a hoje é recusada.
     */
    private boolean validarDataPrevisaoFaturamento() {
        // When the date is not requested, the check passes and the previous value is kept.
        if (!controleService.getConfiguracoes().solicitarDataDeFaturamentoDoPedido()) {
            return true;
        }

        if (etDataPrevisaoFaturamento.getText().toString().isEmpty()) {
            etDataPrevisaoFaturamento.setError(null);
            return true;
        }

        try {
            Date dataDigitada = (Date) Formatter.getInstance(etDataPrevisaoFaturamento.getText().toString(), Formatter.FormatTypeEnum.DATE).convert();
            // A positive difference between the typed date and today is rejected, following the
            // rule that the date may not be before the order's emission.
            if (DataHelper.diferencaEmDias(dataDigitada, Calendar.getInstance().getTime()) > 0) {
                etDataPrevisaoFaturamento.setError("A data de previsão do faturamento deve ser igual ou posterior a data de emissão do pedido!");
                return false;
            }
            // Only a date that passes is stored for the save.
            dataPrevisaoFaturamento = dataDigitada;
        } catch (Exception ex) {
            // An unreadable date resets the field to today and fails this attempt.
            etDataPrevisaoFaturamento.setText(Formatter.getInstance(Calendar.getInstance().getTime(), Formatter.FormatTypeEnum.DATE).format());
            etDataPrevisaoFaturamento.setError("Data inválida!");
            return false;
        }

        etDataPrevisaoFaturamento.setError(null);
        return true;
    }

    private boolean validarAssinatura() {
        // Passes when no signature is required or when one was captured.
        return !controleService.getConfiguracoes().solicitarAssinaturaNoPedido() || bitmapAssinatura != null;
    }

    private boolean validarValorUsadoCreditoCliente() {
        // The typed credit is checked by the credit service against the cart net total.
        if (!creditoClienteService.validarUsoValorCredito(carrinhoService.getVResumoCarrinho().getValorTotalLiquido(), getValorCreditoFromView())) {
            etValorCredito.setError("O valor informado não é permitido");
            return false;
        }
        return true;
    }

    private boolean validarTransportadora() {
        if (!controleService.getConfiguracoes().solicitarTransportadoraNoPedido()) {
            return true;
        }
        // The placeholder, with id 0, counts as no carrier.
        return transportadoraSelecionada != null && transportadoraSelecionada.getId() != 0;
    }
    //endregion

    public void btnFinalizarPedidoOnClick(View v) {
        // O frete flex do campo ainda em foco passa pela faixa permitida e vai ao saldo flex.
        if (layoutDescontoFlexFrete.getVisibility() == View.VISIBLE) {
            updateViewValorFreteFlex();
            // A clamping error stops the finish; the field already shows the corrected value for
            // the next attempt.
            if (etValorFreteFlex.getError() != null) return;
        } else {
            // Without the flex field, the balance is still refreshed from the current freight and
            // payment form.
            updateViewSaldoFlex();
        }
        if (!validarControles()) return;
        // The save runs only after every check has passed.
        taskGravarPedido();
    }

    /**
     * Chamado pela tela de seleção de cliente; vale quando não há atendimento em andamento.
     */
    @Override
    public void onSelectedCliente(VCliente vClienteSelecionado) {
        // The reload keeps this client only when there is no visit in progress, since a visit
        // replaces it.
        this.vClienteSelecionado = vClienteSelecionado;
        taskLoadAndVerifyClienteSelecionado();
    }

    @Override
    public void onNotSelectedCliente() {
        // Clearing the client makes validarControles refuse the save until another client is
        // chosen.
        this.vClienteSelecionado = null;
        taskLoadAndVerifyClienteSelecionado();
    }

    /**
     * Botão Sim do diálogo de assinatura.
     */
    @Override
    public void onPositiveClick() {
        // Stores the drawn bitmap, which validarAssinatura and the save then use.
        bitmapAssinatura = dialogFragmentAssinar.getAssinaturaBitmap();
        updateViewAssinatura();
    }

    /**
     * Botão Não do diálogo de assinatura.
     */
    @Override
    public void onNegativeClick() {
        // Discards any earlier signature, so a required signature must be captured again.
        bitmapAssinatura = null;
        updateViewAssinatura();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Finish goes through the same checks as the button; home closes the screen without
        // saving.
        switch (item.getItemId()) {
            case R.id.btnFinalizarPedido:
                btnFinalizarPedidoOnClick(null);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, including ones not listed here.
        return true;
    }
}
