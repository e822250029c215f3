/*
 * Builds the budget-entry screen by inflating its layout and binding each widget into a protected
 * field, then wiring the few behaviours that live here: a masked, defaulted and validated
 * billing-forecast date, and a tap on the exchanges area that opens the exchanges screen. onCreate
 * turns on up navigation in the action bar before initializeComponents runs, so the fields stay
 * null until super.onCreate has returned, and any code reading them must run after that.
 * startActivity opens LancamentoOrcamentoActivity, not this class, and getEnumView, getViewName
 * and onCreateOptionsMenu give ViewControl and the action bar this screen's identity and menu.
 */
package br.com.welsano.catalogo.activitys.orcamentos;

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
import br.com.welsano.catalogo.activitys.components.TextViewFontAwesome;
import br.com.welsano.catalogo.activitys.pedidostrocas.PedidosTrocasActivity;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.utils.DataHelper;
import br.com.welsano.utils.Mask;
import br.com.welsano.utils.formatters.Formatter;

import java.util.Calendar;
import java.util.Date;

public class LancamentoOrcamentoActivityComponentes
		extends ViewControl {
	protected static final String KEY = "LancamentoOrcamentoACT";
	protected ActionBar actionBar;
	protected View layoutClienteSelecionado;
	protected View layoutSelecionarCliente;
	protected View layoutBloqueado;
	protected View layoutInativo;
	protected TextView tvCodigoCliente;
	protected TextView tvNomeCliente;
	protected TextView tvFantasiaCliente;
	protected TextView tvCpfCnpj;
	protected TextView tvCidadeUF;
	protected TextView tvEmail;
	protected View layoutValorTotalConsumidor;
	protected View layoutInformacoesRevenda;
	protected TextView tvCodigoClienteRevenda;
	protected TextView tvNomeClienteRevenda;
	protected TextView tvFantasiaClienteRevenda;
	protected TextView tvCpfCnpjRevenda;
	protected TextView tvCidadeUFRevenda;
	protected TextView tvEmailRevenda;
	protected View layoutCreditosCliente;
	protected Spinner spinnerCreditosCliente;
	protected EditText etValorCredito;
	protected View layoutAssinatura;
	protected View layoutTransportadoras;
	protected TextViewFontAwesome tvAssinaturaCapturada;
	protected TextViewFontAwesome tvAssinaturaNaoCapturada;
	protected TextView tvDataDoOrcamento;
	protected TextView tvDataValidadeOrcamento;
	protected Spinner spinnerFormaDePagamento;
	protected Spinner spinnerTipoCobranca;
	protected Spinner spinnerTransportadoras;
	protected EditText etObservacoes;
	protected RadioButton rbNaoConsiderar;
	protected RadioButton rbUsoConsumo;
	protected RadioButton rbRevenda;
	protected View layoutValorIpi;
	protected View layoutValorSt;
	protected TextView tvValorIpi;
	protected TextView tvValorSt;
	protected View layoutValorDosProdutos;
	protected TextView tvValorDosProdutos;
	protected TextView tvValorTotalOrcamento;
	protected TextView tvValorTotalOrcamentoConsumidor;
	protected View layoutValorFrete;
	protected EditText etValorFrete;
	protected View layoutSemPoliticaFreteValor;
	protected View layoutComPoliticaFreteValor;
	protected TextView tvPolicitaFreteValor;
	protected View layoutPrevisaoFaturamento;
	protected EditText etDataPrevisaoFaturamento;
	protected CheckBox cbFretePorContaDaRevenda;
	protected RadioButton rbTipoFreteCIF;
	protected RadioButton rbTipoFreteFOB;
	protected RadioButton rbTipoFreteSemOcorrencia;
	protected View layoutTipoDoFrete;
	protected View layoutTrocas;
	protected TextView textViewMensagemTrocas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		// The result is dereferenced on the next line, so the activity theme must supply an action
		// bar or onCreate fails here.
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled( true );
		// Runs after the action bar setup; every view lookup happens inside this call, so nothing
		// may touch the widget fields before it.
		initializeComponents();
	}

	/**
	 * Must run only once per activity instance because it calls setContentView and attaches new
	 * listeners; a second call would replace the view tree and orphan the earlier references.
	 */
	private void initializeComponents() {
		// The content view has to be set before any findViewById call, otherwise each lookup below
		// returns null.
		setContentView( R.layout.activity_lancamento_orcamento );
		layoutClienteSelecionado = findViewById( R.id.layoutClienteSelecionado );
		layoutSelecionarCliente = findViewById( R.id.layoutSelecionarCliente );
		layoutBloqueado = findViewById( R.id.layoutBloqueado );
		layoutInativo = findViewById( R.id.layoutInativo );
		tvCodigoCliente = findViewById( R.id.tvCodigoCliente );
		tvNomeCliente = findViewById( R.id.tvNomeCliente );
		tvFantasiaCliente = findViewById( R.id.tvFantasiaCliente );
		tvCpfCnpj = findViewById( R.id.tvCpfCnpj );
		tvCidadeUF = findViewById( R.id.tvCidadeUF );
		tvEmail = findViewById( R.id.tvEmail );
		layoutValorTotalConsumidor = findViewById(
				R.id.layoutValorTotalConsumidor );

		//region - Dados da Revenda
		layoutInformacoesRevenda = findViewById( R.id.layoutInformacoesRevenda );
		tvCodigoClienteRevenda = findViewById( R.id.tvCodigoClienteRevenda );
		tvNomeClienteRevenda = findViewById( R.id.tvNomeClienteRevenda );
		tvFantasiaClienteRevenda = findViewById( R.id.tvFantasiaClienteRevenda );
		tvCpfCnpjRevenda = findViewById( R.id.tvCpfCnpjRevenda );
		tvCidadeUFRevenda = findViewById( R.id.tvCidadeUFRevenda );
		tvEmailRevenda = findViewById( R.id.tvEmailRevenda );
		//endregion

		layoutCreditosCliente = findViewById( R.id.layoutCreditosCliente );
		spinnerCreditosCliente = findViewById( R.id.spinnerCreditosCliente );
		etValorCredito = findViewById( R.id.etValorCredito );
		layoutAssinatura = findViewById( R.id.layoutAssinatura );
		layoutTransportadoras = findViewById( R.id.layoutTransportadoras );
		tvAssinaturaCapturada = findViewById( R.id.tvAssinaturaCapturada );
		tvAssinaturaNaoCapturada = findViewById(
				R.id.tvAssinaturaNaoCapturada );
		tvDataDoOrcamento = findViewById( R.id.tvDataDoOrcamento );
		tvDataValidadeOrcamento = findViewById( R.id.tvDataValidadeOrcamento );
		spinnerFormaDePagamento = findViewById( R.id.spinnerFormaDePagamento );
		spinnerTipoCobranca = findViewById( R.id.spinnerTipoCobranca );
		spinnerTransportadoras = findViewById( R.id.spinnerTransportadoras );
		etObservacoes = findViewById( R.id.etObservacoes );
		rbNaoConsiderar = findViewById( R.id.rbNaoConsiderar );
		rbUsoConsumo = findViewById( R.id.rbUsoOuConsumo );
		rbRevenda = findViewById( R.id.rbRevenda );
		layoutValorIpi = findViewById( R.id.layoutValorIpi );
		layoutValorSt = findViewById( R.id.layoutValorSt );
		tvValorIpi = findViewById( R.id.tvValorIpi );
		tvValorSt = findViewById( R.id.tvValorSt );
		layoutValorDosProdutos = findViewById( R.id.layoutValorDosProdutos );
		tvValorDosProdutos = findViewById( R.id.tvValorDosProdutos );
		tvValorTotalOrcamento = findViewById( R.id.tvValorTotalOrcamento );
		tvValorTotalOrcamentoConsumidor = findViewById( R.id.tvValorTotalOrcamentoConsumidor );
		layoutValorFrete = findViewById( R.id.layoutValorFrete );
		etValorFrete = findViewById( R.id.etValorFrete );
		layoutSemPoliticaFreteValor = findViewById(
				R.id.layoutSemPoliticaFreteValor );
		layoutComPoliticaFreteValor = findViewById(
				R.id.layoutComPoliticaFreteValor );
		tvPolicitaFreteValor = findViewById( R.id.tvPolicitaFreteValor );
		layoutPrevisaoFaturamento = findViewById(
				R.id.layoutPrevisaoFaturamento );

		etDataPrevisaoFaturamento = findViewById( R.id.etDataPrevisaoFaturamento );
		// Attaches a text watcher built from the pattern "##/##/####" so typed digits are shaped
		// into day, month and year slots before the focus check parses them.
		etDataPrevisaoFaturamento.addTextChangedListener( Mask.insert(
				"##/##/####", etDataPrevisaoFaturamento ) );
		// Pre-fills today's date in the DATE format, so a user who never edits the field leaves
		// focus with a value that parses and passes the check below.
		etDataPrevisaoFaturamento.setText( Formatter.getInstance(Calendar.getInstance().getTime(), Formatter.FormatTypeEnum.DATE).format());
		etDataPrevisaoFaturamento
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Validation runs only when focus leaves the field, never on each
						// keystroke, so a half-typed date is not flagged while the user is still
						// typing.
						if (!hasFocus) {
							// An empty field is allowed: any earlier error is cleared and no parse
							// is tried.
							if ( etDataPrevisaoFaturamento.getText().toString().isEmpty() ) {
								etDataPrevisaoFaturamento.setError( null );
							} else {
								try {
									// Parses the text back through the same DATE formatter used to
									// fill it, casts to Date and compares it with the current
									// moment; the parse, the cast or the comparison may each
									// throw, and all of these land in the catch below.
									long dias = DataHelper.diferencaEmDias( ( Date ) Formatter.getInstance( etDataPrevisaoFaturamento.getText().toString(), Formatter.FormatTypeEnum.DATE ).convert(), Calendar.getInstance().getTime() );

									// A positive day count is treated as the error case, whose
									// message demands a forecast on or after the order's issue
									// date; zero or a negative count clears the error.
									if ( dias > 0 ) {
										etDataPrevisaoFaturamento.setError( "A data de previsão do faturamento deve ser igual ou posterior a data de emissão do pedido!" );
									} else {
										etDataPrevisaoFaturamento.setError( null );
									}
								} catch ( Exception e ) {
									// On any failure the error message is set first and the text
									// is then reset to today, so the user sees the warning
									// together with a value that will parse on the next check.
									etDataPrevisaoFaturamento.setError( "Data inválida!" );
									etDataPrevisaoFaturamento.setText( Formatter.getInstance( Calendar.getInstance().getTime(), Formatter.FormatTypeEnum.DATE ).format() );
								}
							}
						}

					}
				});
		cbFretePorContaDaRevenda = findViewById( R.id.cbFretePorContaDaRevenda );
		rbTipoFreteCIF = findViewById( R.id.rbTipoFreteCIF );
		rbTipoFreteFOB = findViewById( R.id.rbTipoFreteFOB );
		rbTipoFreteSemOcorrencia = findViewById( R.id.rbTipoFreteSemOcorrencia );
		layoutTrocas = findViewById( R.id.layoutTrocas );
		textViewMensagemTrocas = (TextView)findViewById( R.id.textViewMensagemTrocas );

		// A tap anywhere on the exchanges area opens the exchanges screen, passing this activity
		// as the launching context.
		layoutTrocas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PedidosTrocasActivity.startActivity(LancamentoOrcamentoActivityComponentes.this);
			}
		});
	}

	/**
	 * Launches LancamentoOrcamentoActivity rather than this class, with no extras, so the launched
	 * screen always starts from the defaults set in initializeComponents.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent( context, LancamentoOrcamentoActivity.class );
		context.startActivity( intent );
	}

	@Override
	public EnumView getEnumView() {
		// Gives ViewControl the constant that identifies this screen as the on-device budget entry
		// view.
		return EnumView.VIEW_ORCAMENTOS_DISPOSITIVO_LANCAMENTO;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate( R.menu.menu_orcamentos_dispositivo_lancamento, menu );
		// Returning true is what makes the inflated menu visible; false would hide it.
		return true;
	}

	@Override
	public String getViewName() {
		// Fixed human-readable name of the screen, in Portuguese like the rest of the user-facing
		// text.
		return "Lançamento de Orçamentos";
	}

}
