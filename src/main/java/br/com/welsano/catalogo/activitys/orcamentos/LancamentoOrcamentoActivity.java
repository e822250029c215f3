/*
 * Closes a quote for the current cart. It gathers the client, billing type and payment form,
 * carrier, freight value and type, sale purpose, client credit, billing forecast date and
 * signature, then hands them to OrcamentoService.save. Slow work runs in TransacaoTask objects:
 * each task* method records a step, the task's background part calls executarProcesso for that
 * step, and its success part puts the step back in processoAExecutar and calls executeOnSuccess to
 * refresh the matching views. The services are only created inside the INICIALIZAR step, so every
 * other step and most listeners depend on that step having finished first. Listeners registered in
 * init turn user choices into field changes and tax or freight recalculations, and the finish
 * action validates everything before the save task starts.
 */
package br.com.welsano.catalogo.activitys.orcamentos;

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
import br.com.welsano.catalogo.beans.TipoRegistroCreditoEnum;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.Transportadora;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.catalogo.beans.views.VCreditoCliente;
import br.com.welsano.catalogo.beans.views.VTipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.service.CarrinhoService;
import br.com.welsano.catalogo.service.ClienteService;
import br.com.welsano.catalogo.service.ControleService;
import br.com.welsano.catalogo.service.CreditoClienteService;
import br.com.welsano.catalogo.service.OrcamentoService;
import br.com.welsano.catalogo.service.PedidoTrocaService;
import br.com.welsano.catalogo.service.PoliticaFreteService;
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
 * Acts as its own ITransacao, as the receiver of the client picker's result through
 * IClienteSelectListener, and as the signature dialog's callback through IDialogFragmentCallback.
 * The views it uses, such as the spinners, layouts and edit fields, are fields inherited from the
 * parent class.
 */
public class LancamentoOrcamentoActivity extends LancamentoOrcamentoActivityComponentes implements ITransacao, IClienteSelectListener, IDialogFragmentCallback {

    /**
     * Each task* method sets it just before execute(). Each task carries its own step as well, so a
     * second task started before the first one finishes does not change the first task's branch.
     */
    private int processoAExecutar = INICIALIZAR;
    /**
     * Step codes 0 to 4 are the cases switched on in both executarProcesso and executeOnSuccess. A
     * new step needs a case in both places, or it will silently do nothing in one of them.
     */
    private static final int INICIALIZAR = 0;
    private static final int CARREGANDO_CLIENTE = 1;
    private static final int GRAVANDO_ORCAMENTO = 2;
    private static final int RECALCULAR_IMPOSTOS = 3;
    private static final int RECALCULAR_FRETE = 4;
    /**
     * Holds only the last task started, so onStart's RUNNING check sees that task and no earlier
     * one that may still be going.
     */
    private TransacaoTask task;
    /**
     * Created in initializeControls on the background thread. The click listener that opens it is
     * attached later, in updateViewDadosDoOrcamento, which runs only after that step succeeds.
     */
    private DialogFragmentAssinar dialogFragmentAssinar = null;
    /**
     * Filled by executeGravarOrcamento in the background and read by the GRAVANDO_ORCAMENTO branch
     * of executeOnSuccess to show the outcome.
     */
    private ResultService resultService;
    /**
     * Both lists are loaded in initializeControls. updateSpinnerTipoCobranca and
     * updateSpinnerTransportadoras skip a list that is still null.
     */
    private List<TipoCobranca> tipoCobrancaList;
    private List<Transportadora> transportadoraList;
    /**
     * Set by the spinner listeners. validarControles refuses to save while either this or the
     * payment form is null.
     */
    private TipoCobranca tipoCobrancaSelecionada;
    private VTipoCobrancaXFormaPagamento vTipoCobrancaXFormaPagamentoSelecionada;
    private Transportadora transportadoraSelecionada;
    /**
     * Placeholder put first in the carrier list. It is also used when the spinner reports no
     * selection, so transportadoraSelecionada is not left null by the listeners.
     */
    private Transportadora transportadoraDefault = new Transportadora("Selecione a transportadora", "Selecione a transportadora");
    /**
     * The buyer. It is replaced by the visit's client whenever a visit is in progress; the
     * reseller beside it comes only from a visit, and null means there is none.
     */
    private VCliente vClienteSelecionado;
    private VCliente vClienteRevendaSelecionado;
    /**
     * Null means no signature. onPositiveClick sets it and onNegativeClick clears it. The save
     * compresses it at quality 30.
     */
    private Bitmap bitmapAssinatura = null;
    private OrcamentoService orcamentoService;
    private CarrinhoService carrinhoService;
    private CreditoClienteService creditoClienteService;
    private PoliticaFreteService politicaFreteService;
    private TipoDeCobrancaService tipoDeCobrancaService;
    private TransportadoraService transportadoraService;
    private ControleService controleService;
    private VisitaService visitaService;
    /**
     * Reloaded on every client load, so a visit started or finished in another screen is picked up
     * when this one comes back.
     */
    private VVisita vVisitaEmAndamento;
    private ClienteService clienteService;
    private LogService logService;
    private PedidoTrocaService pedidoTrocaService;
    /**
     * Defaults to the moment the screen was created. It keeps that value unless
     * validarDataPrevisaoFaturamento accepts a date typed in the field.
     */
    private Date dataPrevisaoFaturamento = Calendar.getInstance().getTime();
    /**
     * Starts as NAO_CONSIDERAR. updateViewFinalidadeDaVenda replaces it with the visit's purpose,
     * and the three purpose radio buttons overwrite it before each tax recalculation.
     */
    private FinalidadeVendaEnum finalidadeVendaEnum = FinalidadeVendaEnum.NAO_CONSIDERAR;
    /**
     * Starts as FOB; the three freight-type radio buttons change it.
     */
    private TipoFreteEnum tipoFreteEnumSelecionado = TipoFreteEnum.ContratacaoDoFretePorContaDoDestinatarioFOB;
    /**
     * Toggled only by the reseller-freight checkbox. It decides which total carries the freight,
     * and which base executeRecalcularFrete sends.
     */
    private boolean fretePorContaDaRevenda = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listeners are registered before any data or service exists. Each service they touch
        // is only created once the INICIALIZAR task's background part has run.
        super.onCreate(savedInstanceState);
        init();
        taskInicializar();
    }

    @Override
    protected void onStart() {
        // execute() marks an AsyncTask RUNNING at once, so the onStart that follows onCreate sees
        // the INICIALIZAR task and skips the reload. Coming back from the client picker or client
        // registration finds no running task, so the client, freight and trades are reloaded.
        super.onStart();
        if (this.task != null && this.task.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        } else {
            taskLoadAndVerifyClienteSelecionado();
        }
    }

    /**
     * Cada tarefa leva o próprio processo, mesmo com outra ainda na fila ou em andamento.
     */
    private ITransacao transacaoDoProcesso(final int processo) {
        // The step is captured in the closure rather than read from the shared field. The
        // background part and the success part therefore always agree on which step ran.
        return new ITransacao() {
            @Override
            public void executeTask() throws Exception {
                executarProcesso(processo);
            }

            @Override
            public void executeOnSuccess() {
                // The shared field is rewritten just before delegating because executeOnSuccess
                // switches on it. Another task* call may have changed it while this task was
                // running.
                processoAExecutar = processo;
                LancamentoOrcamentoActivity.this.executeOnSuccess();
            }

            @Override
            public void executeOnError(Throwable ex) {
                LancamentoOrcamentoActivity.this.executeOnError(ex);
            }
        };
    }

    /**
     * All five task* methods share one pattern: record the step, wrap it with transacaoDoProcesso,
     * then start a TransacaoTask with a progress title and message.
     */
    private void taskInicializar() {
        this.processoAExecutar = INICIALIZAR;
        this.task = new TransacaoTask(this, transacaoDoProcesso(INICIALIZAR), "Aguarde...", "Inicializando configurações...");
        this.task.execute();
    }

    private void taskRecalcularImpostos() {
        this.processoAExecutar = RECALCULAR_IMPOSTOS;
        this.task = new TransacaoTask(this, transacaoDoProcesso(RECALCULAR_IMPOSTOS), "Aguarde...", "Recalculando impostos...");
        this.task.execute();
    }

    private void taskRecalcularFrete() {
        this.processoAExecutar = RECALCULAR_FRETE;
        this.task = new TransacaoTask(this, transacaoDoProcesso(RECALCULAR_FRETE), "Aguarde...", "Recalculando frete...");
        this.task.execute();
    }

    private void taskLoadAndVerifyClienteSelecionado() {
        this.processoAExecutar = CARREGANDO_CLIENTE;
        this.task = new TransacaoTask(this, transacaoDoProcesso(CARREGANDO_CLIENTE), "Aguarde...", "Atualizando informações...");
        this.task.execute();
    }

    private void taskGravarOrcamento() {
        this.processoAExecutar = GRAVANDO_ORCAMENTO;
        this.task = new TransacaoTask(this, transacaoDoProcesso(GRAVANDO_ORCAMENTO), "Aguarde...", "Gravando o orçamento...");
        this.task.execute();
    }

    private void init() {
        // Starting with the placeholder lets executeRecalcularFrete call getId() during
        // INICIALIZAR, before the carrier spinner has reported any selection.
        transportadoraSelecionada = transportadoraDefault;
        spinnerTipoCobranca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new billing type rebuilds the payment-form spinner from that type's own list
                // of payment forms.
                tipoCobrancaSelecionada = (TipoCobranca) parent.getItemAtPosition(position);
                updateSpinnerCondicaoPagamento();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerFormaDePagamento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The only place the payment form is set. updateSpinnerCondicaoPagamento clears it
                // when the billing type has no list.
                vTipoCobrancaXFormaPagamentoSelecionada = (VTipoCobrancaXFormaPagamento) parent.getItemAtPosition(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spinnerCreditosCliente.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the "Nenhum" entry that updateSpinnerCreditosCliente inserts, so
                // it means that no credit is used.
                if (position == 0) {
                    creditoClienteService.setVCreditoCliente(null);
                    updateViewCreditosCliente();
                } else {
                    creditoClienteService.setVCreditoCliente((VCreditoCliente) parent.getItemAtPosition(position));
                    updateViewCreditosCliente();
                    // Focus moves to the amount field so the pre-filled maximum can be changed
                    // right away.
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
                // Android also calls the listener on the button being unchecked. For example, a
                // switch from NAO_CONSIDERAR to REVENDA fires twice, once with false and once with
                // true; returning on false leaves exactly one tax recalculation.
                if (!b) return;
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
                // Both states recalculate the freight. With a reseller, the flag switches the
                // freight base between the net total and the consumer total.
                if (b) {
                    fretePorContaDaRevenda = true;
                    taskRecalcularFrete();
                }else{
                    fretePorContaDaRevenda = false;
                    taskRecalcularFrete();
                }
            }
        });

        // The freight type only updates the field and starts no recalculation; the save takes it
        // from there.
        rbTipoFreteCIF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) return;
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
                // Only edits made while the field has focus refresh the totals. The setText inside
                // updateViewValorFrete runs only for a negative or unreadable value, and the zero
                // it writes parses cleanly, so the nested call stops there.
                if (!etValorFrete.hasFocus()) return;
                updateViewValorFrete();
                updateViewValorTotal();
            }
        });

        etValorFrete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field normalises what was typed and recomputes the totals once more.
                if (hasFocus) return;
                updateViewValorFrete();
                updateViewValorTotal();
            }
        });

        // An Android spinner normally reports its first item as selected once an adapter is set.
        // Filling the carrier spinner therefore also starts a freight recalculation, with the
        // placeholder as the carrier.
        spinnerTransportadoras.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                transportadoraSelecionada = (Transportadora) parent.getItemAtPosition(position);
                taskRecalcularFrete();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                transportadoraSelecionada = transportadoraDefault;
                taskRecalcularFrete();
            }
        });

    }

    private void updateViewLayoutTrocas() {

        // Whether the trades section is shown depends only on the trade service's configuration
        // flag.
        if (pedidoTrocaService.getConfiguracaoHabilitarLancamentoDeTrocasDeProduto()) {
            layoutTrocas.setVisibility(View.VISIBLE);
        } else {
            layoutTrocas.setVisibility(View.GONE);
        }
    }

    private void updateViewMensagemTrocas() {
        // The trade count is formatted as an integer inside the message, and zero trades gets its
        // own text.
        if (pedidoTrocaService.getQuantidadeDeProdutos() > 0) {
            textViewMensagemTrocas.setText(String.format("Este orçamneto contém %s trocas lançadas. Toque aqui para acessar a tela de lançamento de trocas!", Formatter.getInstance(pedidoTrocaService.getQuantidadeDeProdutos(), Formatter.FormatTypeEnum.INTEIRO).format()));
        } else {
            textViewMensagemTrocas.setText("Este orçamento não possui trocas lançadas. Toque aqui para acessar a tela de lançamento de trocas!");
        }
    }


    /**
     * With no client, every client field is blanked and the blocked banner is hidden. With a
     * client, its name, trade name and city are title-cased and the CPF/CNPJ is formatted.
     */
    private void updateViewClienteSelecionado() {

        if (vClienteSelecionado == null) {
            tvNomeCliente.setText("");
            tvCodigoCliente.setText("");
            tvFantasiaCliente.setText("");
            tvCpfCnpj.setText("");
            tvCidadeUF.setText("");
            tvEmail.setText("");
            layoutBloqueado.setVisibility(View.GONE);
        } else {
            tvNomeCliente.setText(String.format("%s", Formatter.getInstance(vClienteSelecionado.getNome(), TITLE_CASE).format()));
            tvCodigoCliente.setText(String.format("%s", vClienteSelecionado.getCodigo()));
            tvFantasiaCliente.setText(String.format("%s", Formatter.getInstance(vClienteSelecionado.getFantasia(), TITLE_CASE).format()));
            tvCpfCnpj.setText(Formatter.getInstance(vClienteSelecionado.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
            tvCidadeUF.setText(String.format("%s / %s", Formatter.getInstance(vClienteSelecionado.getCidade(), TITLE_CASE).format(), vClienteSelecionado.getEstado()));
            tvEmail.setText(String.format("%s", vClienteSelecionado.getEmail().trim()));
            // The blocked and inactive banners are checked one after the other, and each is shown
            // only for its own situation.
            if (vClienteSelecionado.getSituacaoEnum() == SituacaoEnum.BLOQUEADO) {
                layoutBloqueado.setVisibility(View.VISIBLE);
            } else {
                layoutBloqueado.setVisibility(View.GONE);
            }

            if (vClienteSelecionado.getSituacaoEnum() == SituacaoEnum.INATIVO) {
                layoutInativo.setVisibility(View.VISIBLE);
            } else {
                layoutInativo.setVisibility(View.GONE);
            }

        }
    }

    private void updateViewClienteRevendaSelecionado() {

        // With no reseller, the consumer total, the reseller-freight checkbox and the reseller
        // details are hidden and their texts cleared.
        if (vClienteRevendaSelecionado == null) {
            layoutValorTotalConsumidor.setVisibility(View.GONE);
            cbFretePorContaDaRevenda.setVisibility(View.GONE);
            layoutInformacoesRevenda.setVisibility(View.GONE);

            tvNomeClienteRevenda.setText("");
            tvCodigoClienteRevenda.setText("");
            tvFantasiaClienteRevenda.setText("");
            tvCpfCnpjRevenda.setText("");
            tvCidadeUFRevenda.setText("");
            tvEmailRevenda.setText("");
        } else {
            // With a reseller, the consumer-total row replaces the product-value row, and the
            // freight checkbox appears so the user can choose who pays the freight.
            layoutValorDosProdutos.setVisibility(View.GONE);
            layoutValorTotalConsumidor.setVisibility(View.VISIBLE);
            cbFretePorContaDaRevenda.setVisibility(View.VISIBLE);
            layoutInformacoesRevenda.setVisibility(View.VISIBLE);

            tvNomeClienteRevenda.setText(String.format("%s", Formatter.getInstance(vClienteRevendaSelecionado.getNome(), TITLE_CASE).format()));
            tvCodigoClienteRevenda.setText(String.format("%s", vClienteRevendaSelecionado.getCodigo()));
            tvFantasiaClienteRevenda.setText(String.format("%s", Formatter.getInstance(vClienteRevendaSelecionado.getFantasia(), TITLE_CASE).format()));
            tvCpfCnpjRevenda.setText(Formatter.getInstance(vClienteRevendaSelecionado.getCpfCnpj(), Formatter.FormatTypeEnum.CPF_CPNJ).format());
            tvCidadeUFRevenda.setText(String.format("%s / %s", Formatter.getInstance(vClienteRevendaSelecionado.getCidade(), TITLE_CASE).format(), vClienteRevendaSelecionado.getEstado()));
            tvEmailRevenda.setText(String.format("%s", vClienteRevendaSelecionado.getEmail().trim()));
        }
    }

    private void updateViewCreditosCliente() {
        // Three early exits leave the section hidden or the field at zero: the configuration does
        // not ask for credit, the client has no credit, or no credit is selected yet.
        boolean visivel = creditoClienteService.solicitarUsoDeCreditoDoClienteNoOrcamento();

        if (!visivel) {
            layoutCreditosCliente.setVisibility(View.GONE);
            // Zero is written so that getValorCreditoFromView sends no credit to the save while
            // the section is hidden.
            etValorCredito.setText(Formatter.getInstance(0.0, DECIMAL_DOIS).format());
            return;
        }


        if (!creditoClienteService.hasVCreditoCliente()) {
            layoutCreditosCliente.setVisibility(View.GONE);
            etValorCredito.setText(Formatter.getInstance(0.0, DECIMAL_DOIS).format());
            return;
        }

        // When no credit is chosen, the layout is shown so a credit can be picked, and the field is
        // disabled.
        if (!creditoClienteService.hasVCreditoClienteSelecionado()) {
            layoutCreditosCliente.setVisibility(View.VISIBLE);
            etValorCredito.setEnabled(false);
            etValorCredito.setText(Formatter.getInstance(0.0, DECIMAL_DOIS).format());
            return;
        }

        // The field is pre-filled with the largest credit the service allows for the cart's net
        // total. The user may lower it, and validarValorUsadoCreditoCliente checks the result at
        // save time.
        layoutCreditosCliente.setVisibility(View.VISIBLE);
        etValorCredito.setEnabled(true);
        Double valorCredito = creditoClienteService.getValorCreditoMaximoPermitido(carrinhoService.getVResumoCarrinho().getValorTotalLiquido());
        etValorCredito.setText(Formatter.getInstance(valorCredito, DECIMAL_DOIS).format());
    }

    private void updateViewControleFrete() {
        // These configuration-driven methods only show or hide a section. Whether its value is
        // required is decided separately by the matching validar* method.
        if (controleService.getConfiguracoes().solicitarValorFreteNoPedido()) {
            layoutValorFrete.setVisibility(View.VISIBLE);
        } else {
            layoutValorFrete.setVisibility(View.GONE);
        }
    }


    private void updateViewControleDataPrevisaoFaturamento() {
        if (controleService.getConfiguracoes().solicitarDataDeFaturamentoDoPedido()) {
            layoutPrevisaoFaturamento.setVisibility(View.VISIBLE);
        } else {
            layoutPrevisaoFaturamento.setVisibility(View.GONE);
        }
    }

    private void updateViewControleDeAtendimentos() {
        // Hidden first, so that it shows only when visits are not being recorded.
        layoutSelecionarCliente.setVisibility(View.GONE);
        // Without visit recording, the client is chosen by tapping the client area, which opens
        // ClienteSelectActivity. The result returns through onSelectedCliente or
        // onNotSelectedCliente.
        if (!controleService.getConfiguracoes().registrarVisitas()) {
            layoutSelecionarCliente.setVisibility(View.VISIBLE);
            layoutClienteSelecionado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClienteSelectActivity.startActivity(LancamentoOrcamentoActivity.this, LancamentoOrcamentoActivity.this);
                }
            });
        } else {

            // With visit recording, the client must come from a visit, so with no visit in
            // progress the only way out of the alert is closing the screen.
            if (vVisitaEmAndamento == null) {
                AndroidHelper.alertDialog(LancamentoOrcamentoActivity.this, "Registro de atendimentos", "Antes de finalizar o orçamento é necessário ter um atendimento em andamento!", R.drawable.warning_small, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                return;
            }

            // Atendimento de cliente novo: o cadastro do cliente deve ser finalizado antes
            if (vVisitaEmAndamento.isNovoCliente() && vVisitaEmAndamento.getfKCliente() == 0) {
                // A visit for a new client whose record is not saved yet, shown by a client key of
                // 0, offers to open client registration. After registration, onStart reloads the
                // client; cancelling closes the screen.
                AndroidHelper.alertDialogTwoButtons(LancamentoOrcamentoActivity.this, "Existe um atendimento em andamento, você deve finalizar o cadastro do clientes, deseja continuar?", R.drawable.question_small, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                CadastroDeClientesNewActivity.startActivity(LancamentoOrcamentoActivity.this);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                finish();
                                break;
                        }
                    }
                }, "Sim", "Cancelar");
                return;
            }

        }
    }

    private void updateViewFinalidadeDaVenda() {

        // Without a visit the purpose stays as it is. With one, the visit's purpose is copied into
        // the field and shown on the radio buttons.
        if (vVisitaEmAndamento == null) return;

        finalidadeVendaEnum = vVisitaEmAndamento.getFinalidadeVendaEnum();

        if (finalidadeVendaEnum == FinalidadeVendaEnum.NAO_CONSIDERAR) {
            // A setChecked that changes a button's state fires the listeners from init, which
            // starts a tax recalculation using the purpose just read.
            rbNaoConsiderar.setChecked(true);
        }

        if (finalidadeVendaEnum == FinalidadeVendaEnum.USO_OU_CONSUMO) {
            rbUsoConsumo.setChecked(true);
        }

        if (finalidadeVendaEnum == FinalidadeVendaEnum.REVENDA) {
            rbRevenda.setChecked(true);
        }
    }

    private void updateViewDadosDoOrcamento() {

        // The signature dialog exists only after initializeControls, which is why the listener is
        // attached here and not in init.
        layoutAssinatura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFragmentAssinar.showDialog();
            }
        });

        // The quote date shown is the current moment, formatted with date and time.
        tvDataDoOrcamento.setText(Formatter.getInstance(Calendar.getInstance().getTime(), Formatter.FormatTypeEnum.DATETIME).format());

        Calendar cal = Calendar.getInstance();
        // For example, 15 validity days shows the date 15 days from today. Zero or fewer days
        // formats null instead of a date.
        cal.add(Calendar.DATE, controleService.getConfiguracoes().getDiasValidadeOrcamento());

        if (controleService.getConfiguracoes().getDiasValidadeOrcamento() > 0) {
            tvDataValidadeOrcamento.setText(Formatter.getInstance(cal, Formatter.FormatTypeEnum.DATE).format());
        } else {
            tvDataValidadeOrcamento.setText(Formatter.getInstance(null, Formatter.FormatTypeEnum.DATE).format());
        }
    }

    /**
     * Every total is recomputed from the cart summary plus the freight part that each side pays.
     */
    private void updateViewValorTotal() {
        tvValorIpi.setText(Formatter.getInstance(carrinhoService.getVResumoCarrinho().getValorTotalIpi(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorSt.setText(Formatter.getInstance(carrinhoService.getVResumoCarrinho().getValorTotalSt(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorDosProdutos.setText(Formatter.getInstance(carrinhoService.getVResumoCarrinho().getValorTotalLiquido(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        // For example, with 1000 net including IPI and ST and 50 freight: with no reseller the
        // total is 1050. With a reseller, it is 1050 only if the reseller pays the freight, and
        // 1000 otherwise.
        tvValorTotalOrcamento.setText(Formatter.getInstance(carrinhoService.getVResumoCarrinho().getValorTotalLiquidoComIpiSt() + getValorFreteRevendaFromView(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        // The consumer total adds the freight only when the reseller does not pay it, so with the
        // 50 example it gains either 50 or 0.
        tvValorTotalOrcamentoConsumidor.setText(Formatter.getInstance(carrinhoService.getVResumoCarrinho().getValorTotalConsumidor() + getValorFreteConsumidorFromView(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
    }

    // Faz as verificações de assinatura
    private void updateViewAssinatura() {
        // The labels follow validarAssinatura, which is also true when no signature is required.
        // In that case the layout holding them is hidden anyway.
        boolean isAssinado = false;

        if (controleService.getConfiguracoes().solicitarAssinaturaNoOrcamento()) {
            isAssinado = false;
            layoutAssinatura.setVisibility(View.VISIBLE);
        } else {
            layoutAssinatura.setVisibility(View.GONE);
        }

        if (validarAssinatura()) {
            isAssinado = true;
        }

        if (isAssinado) {
            tvAssinaturaCapturada.setVisibility(View.VISIBLE);
            tvAssinaturaNaoCapturada.setVisibility(View.GONE);
        } else {
            tvAssinaturaCapturada.setVisibility(View.GONE);
            tvAssinaturaNaoCapturada.setVisibility(View.VISIBLE);
        }

    }

    private void updateSpinnerTipoCobranca() {

        // Skipped while the list is null, leaving the spinner empty, so validation then blocks
        // saving for lack of a billing type.
        if (tipoCobrancaList == null) return;

        spinnerTipoCobranca.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner_normal, R.id.tvText1, tipoCobrancaList));
    }

    private void updateSpinnerCondicaoPagamento() {

        // A billing type without a payment-form list empties the spinner and clears the chosen
        // form, so a stale form from another type cannot be saved.
        if (tipoCobrancaSelecionada != null && tipoCobrancaSelecionada.getVTipoCobrancaXFormaPagamentoList() != null) {
            spinnerFormaDePagamento.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner_normal, R.id.tvText1, tipoCobrancaSelecionada.getVTipoCobrancaXFormaPagamentoList()));
        } else {
            spinnerFormaDePagamento.setAdapter(null);
            vTipoCobrancaXFormaPagamentoSelecionada = null;
        }

    }

    private void updateSpinnerCreditosCliente() {

        // With no credits, the spinner is left as it is, and updateViewCreditosCliente keeps the
        // section hidden.
        if (!creditoClienteService.hasVCreditoCliente()) {
            return;
        }

        List<VCreditoCliente> creditoClienteList = creditoClienteService.getVCreditoClienteList();

        // Every real credit moves up one position. The spinner listener relies on this, treating
        // position 0 as no credit.
        creditoClienteList.add(0, new VCreditoCliente("Nenhum"));

        spinnerCreditosCliente.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner_normal, R.id.tvText1, creditoClienteList));
    }

    private void updateSpinnerTransportadoras() {

        if (transportadoraList == null) return;

        spinnerTransportadoras.setAdapter(new ArrayAdapter<>(this, R.layout.item_spinner_normal, R.id.tvText1, transportadoraList));
    }

    /**
     * The menu calls this with null, and v is never read. Saving starts only after every check in
     * validarControles passes.
     */
    public void btnFinalizarOrcamentoOnClick(View v) {
        if (!validarControles()) return;
        taskGravarOrcamento();
    }

    private double getValorFreteFromView() {
        // Any text the DECIMAL_DOIS formatter cannot parse counts as zero freight.
        try {
            return (Double) Formatter.getInstance(etValorFrete.getText().toString().trim(), Formatter.FormatTypeEnum.DECIMAL_DOIS).convert();
        } catch (ParseException e) {
            return 0;
        }
    }

    private double getValorFreteRevendaFromView() {
        double valorFrete = 0;
        try {
            // With no reseller the buyer pays the whole freight. With a reseller the value counts
            // only when the reseller pays it, and otherwise stays 0; a parse failure also gives 0.
            if (vClienteRevendaSelecionado == null) {
                return (Double) Formatter.getInstance(etValorFrete.getText().toString().trim(), Formatter.FormatTypeEnum.DECIMAL_DOIS).convert();
            } else if (fretePorContaDaRevenda) {
                valorFrete = (Double) Formatter.getInstance(etValorFrete.getText().toString().trim(), Formatter.FormatTypeEnum.DECIMAL_DOIS).convert();
            }
        } catch (ParseException e) {
        }
        return valorFrete;
    }

    private double getValorFreteConsumidorFromView() {
        double valorFrete = 0;
        try {
            // The mirror of getValorFreteRevendaFromView: the consumer side carries the freight
            // unless the reseller pays it, and a parse failure gives 0.
            if (fretePorContaDaRevenda) {
                return 0;
            } else {
                valorFrete = (Double) Formatter.getInstance(etValorFrete.getText().toString().trim(), Formatter.FormatTypeEnum.DECIMAL_DOIS).convert();
            }
        } catch (ParseException e) {
        }
        return valorFrete;
    }

    private double getValorCreditoFromView() {
        try {
            // The typed credit is sent to the save as is, and an unreadable value counts as zero.
            return (Double) Formatter.getInstance(etValorCredito.getText().toString().trim(), Formatter.FormatTypeEnum.DECIMAL_DOIS).convert();
        } catch (ParseException e) {
            return 0;
        }
    }

    private void updateViewValorFrete() {

        // With a freight policy, the policy's value is written into the locked field, so
        // getValorFreteFromView saves the policy value.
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

            // -1 marks both an unreadable and a negative entry. For example, text that cannot be
            // parsed leaves -1, so the field is reset to zero and fully selected for retyping.
            double valorFrete = -1;
            try {
                valorFrete = (Double) Formatter.getInstance(etValorFrete.getText().toString().trim(), Formatter.FormatTypeEnum.DECIMAL_DOIS).convert();
            } catch (ParseException e) {
            }

            if (valorFrete < 0) {
                etValorFrete.setText(Formatter.getInstance(0, DECIMAL_DOIS).format());
                tvPolicitaFreteValor.setText(Formatter.getInstance(0.0, DECIMAL_DOIS).format());
                etValorFrete.selectAll();
            }
        }
    }

    private void updateViewControleSolicitarTransportadora() {
        // Only the visibility depends on this flag; validarTransportadora reads the same flag to
        // decide whether a carrier is required.
        if (controleService.getConfiguracoes().solicitarTransportadoraNoPedido()) {
            layoutTransportadoras.setVisibility(View.VISIBLE);
        } else {
            layoutTransportadoras.setVisibility(View.GONE);
        }
    }

    private boolean validarControles() {

        // The checks run in a fixed order, and the first failure shows its own dialog and stops
        // the save.
        if (vClienteSelecionado == null) {
            AndroidHelper.alertDialog(this, "Antes de finalizar o orcamento você deve selecionar o cliente...", R.drawable.warning_small);
            return false;
        }

        if (tipoCobrancaSelecionada == null || vTipoCobrancaXFormaPagamentoSelecionada == null) {
            AndroidHelper.alertDialog(this, "Tipo de cobrança ou forma de pagamento não informados!", R.drawable.warning_small);
            return false;
        }


        if (!validarDataPrevisaoFaturamento()) {
            AndroidHelper.alertDialog(this, "Data da previsao de faturamento não é válida!", R.drawable.warning_small);
            return false;
        }

        if (!validarAssinatura()) {
            AndroidHelper.alertDialog(this, "O orçamento deve ser assinado pelo cliente!", R.drawable.warning_small);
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

    private boolean validarDataPrevisaoFaturamento() {
        // When the configuration does not ask for a forecast date, the default in
        // dataPrevisaoFaturamento is saved without a check.
        if (!controleService.getConfiguracoes().solicitarDataDeFaturamentoDoPedido()) {
            return true;
        }

        // An empty field is accepted, and the earlier value of dataPrevisaoFaturamento is kept.
        if (etDataPrevisaoFaturamento.getText().toString().isEmpty()) {
            etDataPrevisaoFaturamento.setError(null);
            return true;
        }

        try {
            Date dataDigitada = (Date) Formatter.getInstance(etDataPrevisaoFaturamento.getText().toString(), Formatter.FormatTypeEnum.DATE).convert();
            long diff = DataHelper.diferencaEmDias(dataDigitada, Calendar.getInstance().getTime());
            // A positive day difference between the typed date and now is rejected with the
            // message that the date must not be before the issue date.
            if (diff > 0) {
                etDataPrevisaoFaturamento.setError("A data de previsão do faturamento deve ser igual ou posterior a data de emissão do pedido!");
                return false;
            }
            // Only a date that passes the check replaces the field that the save will use.
            dataPrevisaoFaturamento = dataDigitada;
        } catch (Exception ex) {
            // An unparsable date is replaced in the field by today's date and an error is flagged.
            // The next save attempt then validates that date.
            etDataPrevisaoFaturamento.setText(Formatter.getInstance(Calendar.getInstance().getTime(), Formatter.FormatTypeEnum.DATE).format());
            etDataPrevisaoFaturamento.setError("Data inválida!");
            return false;
        }

        etDataPrevisaoFaturamento.setError(null);

        return true;
    }

    private boolean validarAssinatura() {

        // With no signature required, the check always passes. Otherwise, only a captured bitmap
        // passes.
        if (!controleService.getConfiguracoes().solicitarAssinaturaNoOrcamento()) {
            return true;
        }

        if (bitmapAssinatura == null) {
            return false;
        }

        return true;
    }

    private boolean validarValorUsadoCreditoCliente() {
        // The service judges the typed credit against the cart's net total. A rejected value also
        // marks the field with an error.
        boolean result = creditoClienteService.validarUsoValorCredito(carrinhoService.getVResumoCarrinho().getValorTotalLiquido(), getValorCreditoFromView());
        if (!result) {
            etValorCredito.setError("O valor informado não é permitido");
            return false;
        }
        return true;
    }

    private boolean validarTransportadora() {
        if (!controleService.getConfiguracoes().solicitarTransportadoraNoPedido()) {
            return true;
        }

        // A null carrier or an id of 0 counts as no carrier.
        if (transportadoraSelecionada == null || transportadoraSelecionada.getId() == 0) {
            return false;
        }
        return true;
    }

    private void initializeControls() {

        // Runs on the task's background thread and creates every service that the other steps and
        // the success handlers use. ControleService is created after the carrier list is first
        // loaded, but before anything in this method reads it.
        dialogFragmentAssinar = new DialogFragmentAssinar();
        dialogFragmentAssinar.initilizeDialogFragment(this);
        orcamentoService = new OrcamentoService(this);
        politicaFreteService = new PoliticaFreteService(this);
        creditoClienteService = new CreditoClienteService(this);
        carrinhoService = new CarrinhoService(this);
        transportadoraService = new TransportadoraService(this);
        tipoDeCobrancaService = new TipoDeCobrancaService(this);
        logService = new LogService(this);

        tipoCobrancaList = tipoDeCobrancaService.buscarTiposDeCobrancasDisponiveis();
        pedidoTrocaService = new PedidoTrocaService(this);

        transportadoraList = transportadoraService.buscarTransportadorasDisponiveis();

        // A null carrier list becomes empty so the placeholder can still be put first.
        if (transportadoraList == null) transportadoraList = new ArrayList<>();

        transportadoraList.add(0, transportadoraDefault);

        controleService = new ControleService(this);
        visitaService = new VisitaService(this);
        clienteService = new ClienteService(this);
        // The visit is loaded here and again in executeLoadCliente, which INICIALIZAR calls next.
        vVisitaEmAndamento = visitaService.loadVVisitaEmAndamento();

        // The field ends up holding this second fetch, with the placeholder at index 0.
        transportadoraList = transportadoraService.buscarTransportadorasDisponiveis();

        if (transportadoraList == null) transportadoraList = new ArrayList<>();

        transportadoraList.add(0, transportadoraDefault);
    }

    /**
     * When there is a visit in progress, the client comes from it and a client chosen in
     * onSelectedCliente is overwritten here; without one, the chosen client stays. Credits are
     * loaded for client 0 when no client is found.
     */
    private void executeLoadCliente() {
        // Runs on the background thread, both at start-up and after each return or client change.
        vVisitaEmAndamento = visitaService.loadVVisitaEmAndamento();
        if (vVisitaEmAndamento != null) {
            vClienteSelecionado = clienteService.findVClienteById(vVisitaEmAndamento.getfKCliente());
            vClienteRevendaSelecionado = clienteService.findVClienteById(vVisitaEmAndamento.getfKClienteRevenda());
        }

        // Credits are loaded here, so updateViewCreditosCliente and updateSpinnerCreditosCliente
        // in the success step show the current client's credits.
        if (vClienteSelecionado != null)
            creditoClienteService.initialize(vClienteSelecionado.getId());
        else
            creditoClienteService.initialize(0);
    }

    private void executeGravarOrcamento() {

        // Without a visit, the event, the reseller, the reseller value type and deferral keep
        // these empty defaults.
        long fkEvento = 0;
        String codigoCatalogoEvento = "";
        long fkClienteRevenda = 0;
        String codigoCatalogoClienteRevenda = "";
        TipoValorRevendaEnum tipoValorRevendaEnum = TipoValorRevendaEnum.Nenhum;

        // The credit record type comes from the credit service's current state, set when the
        // client's credits were loaded.
        TipoRegistroCreditoEnum tipoRegistroCreditoEnum = creditoClienteService.getTipoRegistroCreditoEnum();

        boolean operacaoEfetuadaComDiferimento = false;

        if (vVisitaEmAndamento != null) {
            fkEvento = vVisitaEmAndamento.getfKEvento();
            codigoCatalogoEvento = vVisitaEmAndamento.getCodigoCatalogoEvento();
            fkClienteRevenda = vVisitaEmAndamento.getfKClienteRevenda();
            codigoCatalogoClienteRevenda = vVisitaEmAndamento.getCodigoCatalogoClienteRevenda();
            tipoValorRevendaEnum = vVisitaEmAndamento.getTipoValorRevendaEnum();
            operacaoEfetuadaComDiferimento = vVisitaEmAndamento.operacaoEfetuadaComDiferimento();
        }

        // Runs in the background and reads the entered values straight from the views. The
        // signature becomes a byte array compressed at quality 30, and the result is kept for the
        // success step to judge.
        resultService = orcamentoService.save(
                vClienteSelecionado.getId(),
                tipoCobrancaSelecionada.getId(),
                vTipoCobrancaXFormaPagamentoSelecionada.getfKFormaPagamento(),
                etObservacoes.getText().toString(),
                finalidadeVendaEnum,
                true,
                dataPrevisaoFaturamento,
                IOHelper.bitmapToByteArray(bitmapAssinatura, 30),
                getValorFreteFromView(),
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
                tipoRegistroCreditoEnum,
                operacaoEfetuadaComDiferimento
        );
    }

    private void executeRecalcularImpostos() {
        // The purpose is stored on the visit in progress first, then the cart's product taxes are
        // recalculated with it. The totals are redrawn in the success step.
        visitaService.alterarFinalidadeDaVendaAtendimentoEmAndamento(finalidadeVendaEnum);
        carrinhoService.updateTributacoesProdutos(finalidadeVendaEnum);
    }

    /**
     * The freight base is the net total, except when there is a reseller that does not pay the
     * freight: then the consumer value is used. With no client, the state is sent as empty.
     * The seller is the visit's when a visit is in progress, else the logged user's.
     */
    private void executeRecalcularFrete() {
        // Runs in the background. A freshly created UsuarioService supplies the seller when there
        // is no visit.
        long fKVendedor = vVisitaEmAndamento != null ? vVisitaEmAndamento.getfKVendedor() : new UsuarioService(this).getVUsuarioLogado().getfKVendedor();
        if (vClienteSelecionado == null) {
            // With no client, client 0 and an empty state are sent, with the net total as the
            // base.
            politicaFreteService.initialize(0, fKVendedor, transportadoraSelecionada.getId(), "", carrinhoService.getVResumoCarrinho().getValorTotalLiquido());
        } else if (vClienteRevendaSelecionado == null) {
            politicaFreteService.initialize(vClienteSelecionado.getId(), fKVendedor, transportadoraSelecionada.getId(), vClienteSelecionado.getEstado().toUpperCase(), carrinhoService.getVResumoCarrinho().getValorTotalLiquido());
        } else {
            // When the reseller pays the freight the base is the net total, and otherwise the
            // consumer total. The client's state is sent in upper case in both cases.
            if (fretePorContaDaRevenda)
                politicaFreteService.initialize(vClienteSelecionado.getId(), fKVendedor, transportadoraSelecionada.getId(), vClienteSelecionado.getEstado().toUpperCase(), carrinhoService.getVResumoCarrinho().getValorTotalLiquido());
            else
                politicaFreteService.initialize(vClienteSelecionado.getId(), fKVendedor, transportadoraSelecionada.getId(), vClienteSelecionado.getEstado().toUpperCase(), carrinhoService.getVResumoCarrinho().getValorTotalConsumidor());
        }
    }

    private void executeReloadTrocas() {
        // Reloads the trades of the visit in progress so the trade count in
        // updateViewMensagemTrocas is current.
        pedidoTrocaService.loadVPedidoTrocaListAtendimentoEmAndamento();
    }

    /**
     * The activity's own ITransacao entry runs whatever step the shared field holds. Tasks started
     * by the task* methods use the wrappers from transacaoDoProcesso instead.
     */
    @Override
    public void executeTask() throws Exception {
        executarProcesso(processoAExecutar);
    }

    private void executarProcesso(int processo) throws Exception {
        // Order matters inside each case: the client is loaded before freight, because the freight
        // base and the state depend on the client and reseller. An unknown step code does nothing.
        switch (processo) {
            case INICIALIZAR:
                // INICIALIZAR is CARREGANDO_CLIENTE preceded by creating the services and loading
                // the lists.
                initializeControls();
                executeLoadCliente();
                executeRecalcularFrete();
                executeReloadTrocas();
                break;
            case CARREGANDO_CLIENTE:
                executeLoadCliente();
                executeRecalcularFrete();
                executeReloadTrocas();
                break;
            case GRAVANDO_ORCAMENTO:
                executeGravarOrcamento();
                break;
            case RECALCULAR_IMPOSTOS:
                executeRecalcularImpostos();
                break;
            case RECALCULAR_FRETE:
                executeRecalcularFrete();
                break;
        }
    }

    @Override
    public void executeOnSuccess() {
        // Runs on the UI thread after the background part succeeds, and redraws only what the
        // finished step could have changed.
        switch (processoAExecutar) {
            case INICIALIZAR:
                updateViewControleFrete();
                updateViewControleDeAtendimentos();
                updateViewControleSolicitarTransportadora();
                updateViewControleDataPrevisaoFaturamento();
                // Billing types are filled before the payment forms, and the credit section is
                // redrawn before the credit spinner is filled.
                updateSpinnerTipoCobranca();
                updateSpinnerCondicaoPagamento();
                updateSpinnerTransportadoras();
                updateViewClienteSelecionado();
                updateViewClienteRevendaSelecionado();
                updateViewCreditosCliente();
                updateSpinnerCreditosCliente();
                updateViewDadosDoOrcamento();
                // The freight field is settled before the totals, because updateViewValorTotal
                // reads the freight back from that field.
                updateViewValorFrete();
                updateViewValorTotal();
                updateViewAssinatura();
                updateViewFinalidadeDaVenda();
                updateViewLayoutTrocas();
                updateViewMensagemTrocas();
                break;
            case CARREGANDO_CLIENTE:
                updateViewControleDeAtendimentos();
                updateViewClienteSelecionado();
                updateViewClienteRevendaSelecionado();
                updateViewCreditosCliente();
                updateSpinnerCreditosCliente();
                updateViewValorFrete();
                updateViewValorTotal();
                updateViewLayoutTrocas();
                updateViewMensagemTrocas();
                break;
            case GRAVANDO_ORCAMENTO:
                // Only a successful save logs, shows a centred toast and closes the screen. Errors
                // and warnings keep the screen open, after the service's own message, so the user
                // can correct and retry.
                resultService.validateResultWithMessageWarningsOrErrors(this, new IResult() {
                    @Override
                    public void onSuccess() {
                        logService.registrarLog(EnumView.VIEW_ORCAMENTOS_DISPOSITIVO_LANCAMENTO, EnumOperacao.Adicionou, String.format("Novo orçamento foi efetuado para o cliente \"%s - %s\"", vClienteSelecionado.getCodigo(), vClienteSelecionado.getNome()));
                        Toast toast = Toast.makeText(LancamentoOrcamentoActivity.this, "Orçamento finalizado com sucesso!", Toast.LENGTH_SHORT);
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
                updateViewValorFrete();
                updateViewValorTotal();
                break;
            case RECALCULAR_IMPOSTOS:
                updateViewValorTotal();
                break;
        }
    }

    @Override
    public void executeOnError(Throwable ex) {
        // Every step shares this dialog, which shows the exception's message as the technical
        // detail.
        AndroidHelper.alertDialog(this, "Erro durante o processo!\n\nErro Técnico: " + ex.getMessage(), R.drawable.error_small);
    }

    /**
     * Método chamado pela tela de selecionar cliente quando um cliente foi
     * selecionado
     *
     * @param vClienteSelecionado cliente selecionado
     */
    @Override
    public void onSelectedCliente(VCliente vClienteSelecionado) {
        // Stored before the reload, which refreshes credits, freight, trades and the client views
        // for the new choice.
        this.vClienteSelecionado = vClienteSelecionado;
        taskLoadAndVerifyClienteSelecionado();
    }

    /**
     * Método chamado pela tela de selecionar cliente, quando o usuário nao
     * selecionou o cliente
     */
    @Override
    public void onNotSelectedCliente() {
        // Clears the client, then reloads so credits and freight fall back to client 0.
        this.vClienteSelecionado = null;
        taskLoadAndVerifyClienteSelecionado();
    }

    /**
     * Método utilizado nas telas de assinatura, caso o usuário clique em Sim
     */
    @Override
    public void onPositiveClick() {
        // Keeps the dialog's bitmap as the signature to save, and redraws the captured or
        // not-captured label.
        bitmapAssinatura = dialogFragmentAssinar.getAssinaturaBitmap();
        updateViewAssinatura();
    }

    /**
     * Método utilizado nas telas de assinatura, caso o usuário clique em Não
     */
    @Override
    public void onNegativeClick() {
        // Refusing the signature clears any earlier one, so a required signature will block the
        // save again.
        bitmapAssinatura = null;
        updateViewAssinatura();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Finishing from the menu goes through the same validation as the button, and the home
        // arrow closes the screen without saving.
        switch (item.getItemId()) {
            case R.id.btnFinalizarOrcamento:
                btnFinalizarOrcamentoOnClick(null);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so the menu event is always treated as handled.
        return true;
    }
}
