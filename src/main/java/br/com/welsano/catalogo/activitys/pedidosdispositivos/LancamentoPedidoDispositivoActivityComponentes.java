/*
 * Builds the device order-entry screen. It inflates one layout, stores every widget the screen
 * uses in protected fields, and wires the listeners that need no order data. onCreate runs the
 * base setup, turns on the action bar's up arrow and then calls initializeComponents, so every
 * widget field stays null until onCreate has run. The bonus, campaign and exchange controls open
 * other screens through their static startActivity helpers, passing this activity as the context.
 * The billing-forecast date is pre-filled with today and checked each time it loses focus. The
 * customer, totals and freight widgets are only looked up here; being protected, they can be
 * filled by subclasses.
 */
package br.com.welsano.catalogo.activitys.pedidosdispositivos;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.campanhas.CampanhasLancamentoActivity;
import br.com.welsano.catalogo.activitys.components.TextViewFontAwesome;
import br.com.welsano.catalogo.activitys.pedidosbonificados.PedidoBonificadoResumoActivity;
import br.com.welsano.catalogo.activitys.pedidostrocas.PedidosTrocasActivity;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.Mask;
import br.com.welsano.utils.formatters.Formatter;

import java.util.Calendar;
import java.util.Date;

/**
 * Overrides ViewControl's getEnumView and getViewName. The startActivity helper at the end
 * launches LancamentoPedidoDispositivoActivity rather than this class.
 */
public class LancamentoPedidoDispositivoActivityComponentes extends ViewControl {
    protected static final String KEY = "LancamentoPedidoACT";

    /**
     * Set in onCreate from getActionBar before any widget lookup.
     */
    protected ActionBar actionBar;

    /**
     * Customer-credit group: the container, the spinner of available credits and the credit amount
     * field (etValorCredito, declared further down).
     */
    protected View layoutCreditosCliente;
    protected Spinner spinnerCreditosCliente;
    protected View layoutValorDosProdutos;

    protected View layoutValorCampanha;

    protected TextView tvQuantidadeCampanhasSelecionadas;
    protected View layoutInformacoesCampanha;
    protected View layoutPoliticaFreteValor;
    protected View layoutSemPoliticaFreteValor;
    protected View layoutComPoliticaFreteValor;
    protected View layoutSaldoFlex;
    protected View layoutInformacoesBonificacao;
    protected View layoutValorFrete;
    protected View layoutDescontoFlexFrete;

    /**
     * Two icon views for the signature state, one named for captured and one for not captured.
     * This class only looks them up and never changes their visibility.
     */
    protected TextViewFontAwesome tvAssinaturaNaoCapturada;
    protected TextViewFontAwesome tvAssinaturaCapturada;
    protected View layoutAssinatura;

    protected View layoutTransportadoras;
    protected View layoutTipoDoFrete;

    /**
     * Alternative containers for the customer area: one for a chosen customer, one prompting for a
     * choice, and two for inactive and blocked states.
     */
    protected View layoutClienteSelecionado;
    protected View layoutSelecionarCliente;
    protected View layoutInativo;
    protected View layoutBloqueado;
    protected View layoutTipoDoPedido;
    protected View layoutTrocas;
    protected View layoutPrevisaoFaturamento;
    protected View layoutCodigoPedidoCompra;
    protected View layoutInformacoesRevenda;
    protected View layoutValorSt;
    protected View layoutValorIpi;

    protected View btnLancarCampanhas;
    protected View btnLancarBonificacoes;

    protected TextView tvCpfCnpj;
    protected TextView tvCodigoCliente;
    protected TextView tvNomeCliente;
    protected TextView tvFantasiaCliente;
    protected TextView tvCidadeUF;
    protected TextView tvEmail;
    protected TextView tvDataDoPedido;

    /**
     * Same set of customer details as the fields above, bound to the layout's separate Revenda
     * block.
     */
    protected TextView tvCodigoClienteRevenda;
    protected TextView tvNomeClienteRevenda;
    protected TextView tvFantasiaClienteRevenda;
    protected TextView tvCpfCnpjRevenda;
    protected TextView tvCidadeUFRevenda;
    protected TextView tvEmailRevenda;


    protected TextView tvValorIpi;
    protected TextView tvValorSt;

    protected TextView tvValorDosProdutos;
    protected TextView tvValorTotalPedido;
    protected TextView tvValorTotalPedidoConsumidor;

    protected TextView tvPolicitaFreteValor;
    /**
     * Freight entry fields, the plain freight value and the flex freight discount, shown inside
     * layoutValorFrete and layoutDescontoFlexFrete.
     */
    protected EditText etValorFrete;
    protected EditText etValorFreteFlex;
    protected TextView tvSaldoFlex;

    protected TextView tvValorBonificado;

    protected TextView tvValorCampanha;
    protected EditText etDataPrevisaoFaturamento;

    protected TextView tvQuantidadeCampanhasDisponiveis;
    /**
     * Declared and cast as TextView although its id starts with et, so callers reach it only
     * through the TextView API.
     */
    protected TextView etCodigoPedidoCompra;
    protected TextView textViewMensagemTrocas;

    protected View layoutValorTotalConsumidor;
    protected EditText etValorCredito;
    /**
     * Three radio buttons for the order's use (consumption, resale, not considered), looked up
     * individually in initializeComponents.
     */
    protected RadioButton rbUsoConsumo;
    protected RadioButton rbRevenda;
    protected RadioButton rbNaoConsiderar;
    protected Spinner spinnerTipoCobranca;
    protected Spinner spinnerTipoDoPedido;
    protected Spinner spinnerTransportadoras;
    protected CheckBox cbEnviarAutomaticamente;
    protected Spinner spinnerFormaDePagamento;
    protected CheckBox cbFretePorContaDaRevenda;
    /**
     * Freight-type choices CIF, FOB and no occurrence, bound next to cbFretePorContaDaRevenda.
     */
    protected RadioButton rbTipoFreteCIF;
    protected RadioButton rbTipoFreteFOB;
    protected RadioButton rbTipoFreteSemOcorrencia;
    protected EditText etObservacoes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base Activity setup must run first, as Android requires for any onCreate override.
        super.onCreate(savedInstanceState);

        this.actionBar = getActionBar();
        // Shows the up arrow in the action bar. Pressing it arrives as an options-item selection,
        // which this class does not handle.
        this.actionBar.setDisplayHomeAsUpEnabled(true);

        // Widget lookup runs last, so the action bar is configured before the content view is set.
        initializeComponents();
    }

    private void initializeComponents() {
        // Must precede every findViewById below: before the layout is set, each lookup would
        // return null and the listener registrations would throw.
        setContentView(R.layout.activity_lancamento_pedidos_dispositivos);

        this.layoutClienteSelecionado = findViewById(R.id.layoutClienteSelecionado);
        this.layoutSelecionarCliente = findViewById(R.id.layoutSelecionarCliente);
        this.layoutBloqueado = findViewById(R.id.layoutBloqueado);
        this.layoutInativo = findViewById(R.id.layoutInativo);
        this.layoutTransportadoras = findViewById(R.id.layoutTransportadoras);
        this.layoutTipoDoFrete = findViewById(R.id.layoutTipoDoFrete);
        this.tvCodigoCliente = (TextView) findViewById(R.id.tvCodigoCliente);
        this.tvNomeCliente = (TextView) findViewById(R.id.tvNomeCliente);
        this.tvFantasiaCliente = (TextView) findViewById(R.id.tvFantasiaCliente);
        this.tvCpfCnpj = (TextView) findViewById(R.id.tvCpfCnpj);
        this.tvCidadeUF = (TextView) findViewById(R.id.tvCidadeUF);
        this.tvEmail = (TextView) findViewById(R.id.tvEmail);
        this.layoutValorTotalConsumidor = findViewById(R.id.layoutValorTotalConsumidor);

        //Revenda
        this.layoutInformacoesRevenda = findViewById(R.id.layoutInformacoesRevenda);
        this.tvCodigoClienteRevenda = (TextView) findViewById(R.id.tvCodigoClienteRevenda);
        this.tvNomeClienteRevenda = (TextView) findViewById(R.id.tvNomeClienteRevenda);
        this.tvFantasiaClienteRevenda = (TextView) findViewById(R.id.tvFantasiaClienteRevenda);
        this.tvCpfCnpjRevenda = (TextView) findViewById(R.id.tvCpfCnpjRevenda);
        this.tvCidadeUFRevenda = (TextView) findViewById(R.id.tvCidadeUFRevenda);
        this.tvEmailRevenda = (TextView) findViewById(R.id.tvEmailRevenda);

        //Crédito do cliente
        this.layoutCreditosCliente = findViewById(R.id.layoutCreditosCliente);
        this.spinnerCreditosCliente = (Spinner) findViewById(R.id.spinnerCreditosCliente);
        this.etValorCredito = (EditText) findViewById(R.id.etValorCredito);

        //Assinatura
        this.layoutAssinatura = findViewById(R.id.layoutAssinatura);
        // The layout views behind these ids must be TextViewFontAwesome instances, otherwise the
        // cast throws ClassCastException during onCreate.
        this.tvAssinaturaNaoCapturada = (TextViewFontAwesome) findViewById(R.id.tvAssinaturaNaoCapturada);
        this.tvAssinaturaCapturada = (TextViewFontAwesome) findViewById(R.id.tvAssinaturaCapturada);

        this.tvDataDoPedido = (TextView) findViewById(R.id.tvDataDoPedido);

        this.tvDataDoPedido = (TextView) findViewById(R.id.tvDataDoPedido);
        this.cbEnviarAutomaticamente = (CheckBox) findViewById(R.id.cbEnviarAutomaticamente);
        this.spinnerFormaDePagamento = (Spinner) findViewById(R.id.spinnerFormaDePagamento);
        this.spinnerTipoCobranca = (Spinner) findViewById(R.id.spinnerTipoCobranca);
        this.spinnerTransportadoras = (Spinner) findViewById(R.id.spinnerTransportadoras);
        this.etObservacoes = (EditText) findViewById(R.id.etObservacoes);

        // Field rbUsoConsumo is bound to the layout id rbUsoOuConsumo, so renaming either side
        // needs care.
        this.rbUsoConsumo = (RadioButton) findViewById(R.id.rbUsoOuConsumo);
        this.rbRevenda = (RadioButton) findViewById(R.id.rbRevenda);
        this.rbNaoConsiderar = (RadioButton) findViewById(R.id.rbNaoConsiderar);

        this.layoutValorIpi = findViewById(R.id.layoutValorIpi);
        this.layoutValorSt = findViewById(R.id.layoutValorSt);
        this.tvValorIpi = (TextView) findViewById(R.id.tvValorIpi);
        this.tvValorSt = (TextView) findViewById(R.id.tvValorSt);

        this.layoutValorDosProdutos = findViewById(R.id.layoutValorDosProdutos);
        this.tvValorDosProdutos = (TextView) findViewById(R.id.tvValorDosProdutos);
        this.tvValorTotalPedido = (TextView) findViewById(R.id.tvValorTotalPedido);
        this.tvValorTotalPedidoConsumidor = (TextView) findViewById(R.id.tvValorTotalPedidoConsumidor);

        this.layoutPoliticaFreteValor = findViewById(R.id.layoutPoliticaFreteValor);

        this.layoutValorFrete = findViewById(R.id.layoutValorFrete);
        this.etValorFrete = (EditText) findViewById(R.id.etValorFrete);

        this.layoutDescontoFlexFrete = findViewById(R.id.layoutDescontoFlexFrete);
        this.etValorFreteFlex = (EditText) findViewById(R.id.etValorFreteFlex);

        this.layoutSemPoliticaFreteValor = findViewById(R.id.layoutSemPoliticaFreteValor);
        this.layoutComPoliticaFreteValor = findViewById(R.id.layoutComPoliticaFreteValor);

        this.tvPolicitaFreteValor = (TextView) findViewById(R.id.tvPolicitaFreteValor);
        this.layoutSaldoFlex = findViewById(R.id.layoutSaldoFlex);
        this.tvSaldoFlex = (TextView) findViewById(R.id.tvSaldoFlex);

        this.layoutInformacoesBonificacao = findViewById(R.id.layoutInformacoesBonificacao);
        this.tvValorBonificado = (TextView) findViewById(R.id.tvValorBonificado);


        this.btnLancarBonificacoes = findViewById(R.id.btnLancarBonificacoes);

        // Inside the anonymous listener, this is the listener itself, so the outer activity is
        // passed explicitly as the context for PedidoBonificadoResumoActivity.
        this.btnLancarBonificacoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PedidoBonificadoResumoActivity.startActivity(LancamentoPedidoDispositivoActivityComponentes.this);
            }
        });

        this.layoutInformacoesCampanha = findViewById(R.id.layoutInformacoesCampanha);
        this.tvQuantidadeCampanhasDisponiveis = (TextView) findViewById(R.id.tvQuantidadeCampanhasDisponiveis);
        this.tvQuantidadeCampanhasSelecionadas = (TextView) findViewById(R.id.tvQuantidadeCampanhasSelecionadas);
        this.tvValorCampanha = (TextView) findViewById(R.id.tvValorCampanha);
        this.layoutValorCampanha = findViewById(R.id.layoutValorCampanha);

        this.btnLancarCampanhas = findViewById(R.id.btnLancarCampanhas);

        // Same pattern as the bonus button: the campaign screen is launched with the outer
        // activity as its context.
        this.btnLancarCampanhas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CampanhasLancamentoActivity.startActivity(LancamentoPedidoDispositivoActivityComponentes.this);
            }
        });

        this.layoutPrevisaoFaturamento = findViewById(R.id.layoutPrevisaoFaturamento);

        this.etDataPrevisaoFaturamento = (EditText) findViewById(R.id.etDataPrevisaoFaturamento);
        // The mask watcher is attached before the text is pre-filled. As a registered watcher it
        // is notified of the setText call below as well as of typing. The pattern is two digits,
        // two digits and four digits, separated by slashes.
        this.etDataPrevisaoFaturamento.addTextChangedListener(Mask.insert("##/##/####", this.etDataPrevisaoFaturamento));
        // Defaults the forecast to today, formatted by Formatter's DATE type, so a user who never
        // edits it still has a value.
        this.etDataPrevisaoFaturamento.setText(Formatter.getInstance(Calendar.getInstance().getTime(), Formatter.FormatTypeEnum.DATE).format());

        this.etDataPrevisaoFaturamento.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs only when the field loses focus. Gaining focus does nothing, so
                // an error set earlier stays visible while editing.
                if (!hasFocus) {
                    // An empty field is accepted: any earlier error is cleared and no date is
                    // parsed.
                    if (etDataPrevisaoFaturamento.getText().toString().isEmpty()) {
                        etDataPrevisaoFaturamento.setError(null);
                        return;
                    }

                    try {
                        // Parses the masked text back to a Date. A parse failure or a failed cast
                        // both jump to the catch block below.
                        Date dataPrevisaoFaturamento = (Date) Formatter.getInstance(etDataPrevisaoFaturamento.getText().toString(), Formatter.FormatTypeEnum.DATE).convert();

                        // Compares the entered date with the current moment through
                        // DataHelper.diferencaEmDias. A positive result is rejected with a message
                        // that the forecast must be on or after the order's issue date. The field
                        // keeps its text in that case.
                        if (DataHelper.diferencaEmDias(dataPrevisaoFaturamento , Calendar.getInstance().getTime()) > 0) {
                            etDataPrevisaoFaturamento.setError("A data de previsão do faturamento deve ser igual ou posterior a data de emissão do pedido!");
                            return;
                        }
                    } catch (Exception e) {
                        // Any exception during conversion or comparison marks the field invalid
                        // and puts today's date back, so the field is never left holding text that
                        // failed to parse.
                        etDataPrevisaoFaturamento.setError("Data inválida!");
                        etDataPrevisaoFaturamento.setText(Formatter.getInstance(Calendar.getInstance().getTime(), Formatter.FormatTypeEnum.DATE).format());
                        return;
                    }

                    // Reached only when the date parsed and the day difference was zero or
                    // negative, which clears any error from an earlier focus change.
                    etDataPrevisaoFaturamento.setError(null);
                }
            }
        });

        this.cbFretePorContaDaRevenda = (CheckBox) findViewById(R.id.cbFretePorContaDaRevenda);
        this.rbTipoFreteCIF = (RadioButton) findViewById(R.id.rbTipoFreteCIF);
        this.rbTipoFreteFOB = (RadioButton) findViewById(R.id.rbTipoFreteFOB);
        this.rbTipoFreteSemOcorrencia = (RadioButton) findViewById(R.id.rbTipoFreteSemOcorrencia);

        this.layoutTipoDoPedido = findViewById(R.id.layoutTipoDoPedido);
        this.layoutTipoDoPedido = findViewById(R.id.layoutTipoDoPedido);
        this.spinnerTipoDoPedido = (Spinner) findViewById(R.id.spinnerTipoDoPedido);

        this.layoutTrocas = findViewById(R.id.layoutTrocas);
        this.textViewMensagemTrocas = (TextView) findViewById(R.id.textViewMensagemTrocas);
        // The whole exchanges container acts as the button, so a tap anywhere in it opens
        // PedidosTrocasActivity with this activity as context.
        this.layoutTrocas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PedidosTrocasActivity.startActivity(LancamentoPedidoDispositivoActivityComponentes.this);
            }
        });

        this.layoutCodigoPedidoCompra = findViewById(R.id.layoutCodigoPedidoCompra);
        this.etCodigoPedidoCompra = (TextView) findViewById(R.id.etCodigoPedidoCompra);
    }

    /**
     * Static entry point that other screens use to open order entry. It builds an explicit Intent
     * for LancamentoPedidoDispositivoActivity from the caller's context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LancamentoPedidoDispositivoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public EnumView getEnumView() {
        // Identifies this screen to ViewControl with a fixed EnumView constant.
        return EnumView.VIEW_PEDIDOS_DISPOSITIVO_LANCAMENTO;
    }

    @Override
    public String getViewName() {
        // Fixed display name for the screen, returned as is.
        return "Lançamento de Pedidos";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the screen's menu resource into the options menu. Returning true tells Android
        // to display it.
        getMenuInflater().inflate(R.menu.menu_pedidos_dispositivo_lancamento, menu);
        return true;
    }
}
