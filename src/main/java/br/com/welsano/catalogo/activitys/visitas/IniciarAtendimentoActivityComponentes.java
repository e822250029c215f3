/*
 * Inflates activity_iniciar_atendimento in onCreate and keeps each view in a field, so code built
 * on this class reads and changes the screen through these fields rather than looking views up
 * again. Creation runs in a fixed order: the parent onCreate, the action bar's up arrow, the
 * layout and the view lookups, and last the choice of panel 0. The visible panel is held in
 * currentPositionVisibleView, which is assigned only inside setCurrentPositionVisibleView; the two
 * button handlers and the end of initialization call it. The two static startActivity methods open
 * IniciarAtendimentoActivity, one of them with a VCliente extra under KEY_VCLIENTE.
 */
package br.com.welsano.catalogo.activitys.visitas;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.views.VCliente;
import br.com.welsano.utils.Mask;

/**
 * Views e estado da tela de início de atendimento; o comportamento fica em
 * IniciarAtendimentoActivity. A tela tem dois painéis: 0, atendimento para cliente existente, e 1,
 * atendimento para cliente novo; os botões btnClienteExistente e btnNovoCliente alternam entre
 * eles.
 */
public class IniciarAtendimentoActivityComponentes extends ViewControl {

    /**
     * Extra key under which startActivity(Context, VCliente) stores the client; whatever reads the
     * intent must use this same key.
     */
    protected static final String KEY_VCLIENTE = "KEY_VCLIENTE";

    protected ActionBar actionBar;
    /**
     * Both selected clients start null, and nothing in this file assigns them.
     */
    protected VCliente vClienteSelecionado;
    protected VCliente vClienteRevendaSelecionado;
    /**
     * Starts at Nenhum, so a read made before any resale value type is chosen gets an enum value
     * and not null.
     */
    protected TipoValorRevendaEnum tipoValorRevendaEnumSelecionado = TipoValorRevendaEnum.Nenhum;

    /**
     * Index of the visible panel, 0 or 1, always written together with the layouts and buttons so
     * all four stay in step.
     */
    private int currentPositionVisibleView = 0;
    /**
     * Private, so only setCurrentPositionVisibleView changes which of the two panel layouts is
     * shown.
     */
    private View layoutAtendimentoClienteExistente;
    private View layoutAtendimentoClienteNovo;

    protected Button btnClienteExistente;
    protected Button btnNovoCliente;

    //region Cliente existente
    protected View layoutClienteExistente;
    protected View layoutClienteSelecionado;
    protected TextView tvNomeCliente;
    protected TextView tvCodigoCliente;
    protected TextView tvFantasiaCliente;
    protected TextView tvCpfCnpj;
    protected TextView tvCidadeUF;
    protected TextView tvEmail;
    protected View layoutBloqueado;
    protected View layoutInativo;
    protected View layoutCreditoExcedido;
    protected View layoutLimiteDeCreditoCliente;
    protected TextView tvValorLimiteDeCreditoCliente;
    protected View layoutClienteRevenda;
    protected View layoutSelecionarClienteRevenda;
    protected View layoutClienteRevendaSelecionado;
    protected TextView tvNomeClienteRevenda;
    protected TextView tvCodigoClienteRevenda;
    protected TextView tvFantasiaClienteRevenda;
    protected TextView tvCpfCnpjRevenda;
    protected TextView tvCidadeUFRevenda;
    protected RadioButton rbTipoValorRevendaNenhum;
    protected RadioButton rbTipoValorRevendaComissao;
    protected RadioButton rbTipoValorRevendaCredito;
    //endregion

    //region Cliente novo
    protected RadioButton rbPessoaFisica;
    protected RadioButton rbPessoaJuridica;
    protected View layoutPessoaFisica;
    protected View layoutPessoaJuridica;
    protected EditText etNome;
    protected EditText etCPF;
    protected EditText etRazaoSocial;
    protected EditText etCNPJ;
    protected EditText etNomeFantasia;
    protected EditText etTelefone;
    protected EditText etCidade;
    protected EditText etEstado;
    //endregion

    //region Dados do atendimento
    protected RadioButton rbNaoConsiderar;
    protected RadioButton rbUsoOuConsumo;
    protected RadioButton rbRevenda;
    protected View layoutVendaComDiferimento;
    protected RadioButton rbVendaSemDiferimento;
    protected RadioButton rbVendaComDiferimento;
    protected View layoutControleFormaDePagamento;
    protected Spinner spinnerTipoCobranca;
    protected Spinner spinnerFormaDePagamento;
    protected View layoutControleEvento;
    protected Spinner spinnerEventos;
    protected View btnControleCapturarFoto;
    protected View layoutFotoCapturada;
    protected View layoutFotoNaoCapturada;
    protected ImageView ivImagemEstabelecimento;
    protected View btnControleCapturarCoordendas;
    protected View layoutLocalizacaoCapturada;
    protected View layoutLocalizacaoNaoCapturada;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Views are looked up only after super.onCreate and the action bar setup have run.
        initializeComponents();
    }

    private void initializeComponents() {
        // Has to come first: each findViewById below searches the layout set here and would return
        // null for every id before it.
        setContentView(R.layout.activity_iniciar_atendimento);

        layoutAtendimentoClienteExistente = findViewById(R.id.layoutAtendimentoClienteExistente);
        layoutAtendimentoClienteNovo = findViewById(R.id.layoutAtendimentoClienteNovo);
        btnClienteExistente = (Button) findViewById(R.id.btnClienteExistente);
        btnNovoCliente = (Button) findViewById(R.id.btnNovoCliente);

        layoutClienteExistente = findViewById(R.id.layoutClienteExistente);
        layoutClienteSelecionado = findViewById(R.id.layoutClienteSelecionado);
        tvNomeCliente = (TextView) findViewById(R.id.tvNomeCliente);
        tvCodigoCliente = (TextView) findViewById(R.id.tvCodigoCliente);
        tvFantasiaCliente = (TextView) findViewById(R.id.tvFantasiaCliente);
        tvCpfCnpj = (TextView) findViewById(R.id.tvCpfCnpj);
        tvCidadeUF = (TextView) findViewById(R.id.tvCidadeUF);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        layoutBloqueado = findViewById(R.id.layoutBloqueado);
        layoutInativo = findViewById(R.id.layoutInativo);
        layoutCreditoExcedido = findViewById(R.id.layoutCreditoExcedido);
        layoutLimiteDeCreditoCliente = findViewById(R.id.layoutLimiteDeCreditoCliente);
        tvValorLimiteDeCreditoCliente = (TextView) findViewById(R.id.tvValorLimiteDeCreditoCliente);
        layoutClienteRevenda = findViewById(R.id.layoutClienteRevenda);
        layoutSelecionarClienteRevenda = findViewById(R.id.layoutSelecionarClienteRevenda);
        layoutClienteRevendaSelecionado = findViewById(R.id.layoutClienteRevendaSelecionado);
        tvNomeClienteRevenda = (TextView) findViewById(R.id.tvNomeClienteRevenda);
        tvCodigoClienteRevenda = (TextView) findViewById(R.id.tvCodigoClienteRevenda);
        tvFantasiaClienteRevenda = (TextView) findViewById(R.id.tvFantasiaClienteRevenda);
        tvCpfCnpjRevenda = (TextView) findViewById(R.id.tvCpfCnpjRevenda);
        tvCidadeUFRevenda = (TextView) findViewById(R.id.tvCidadeUFRevenda);
        rbTipoValorRevendaNenhum = (RadioButton) findViewById(R.id.rbTipoValorRevendaNenhum);
        rbTipoValorRevendaComissao = (RadioButton) findViewById(R.id.rbTipoValorRevendaComissao);
        rbTipoValorRevendaCredito = (RadioButton) findViewById(R.id.rbTipoValorRevendaCredito);

        rbPessoaFisica = (RadioButton) findViewById(R.id.rbPessoaFisica);
        rbPessoaJuridica = (RadioButton) findViewById(R.id.rbPessoaJuridica);
        layoutPessoaFisica = findViewById(R.id.layoutPessoaFisica);
        layoutPessoaJuridica = findViewById(R.id.layoutPessoaJuridica);
        etNome = (EditText) findViewById(R.id.etNome);
        etCPF = (EditText) findViewById(R.id.etCPF);
        // Each masked field gets its own listener from Mask.insert; the CPF pattern has 11 '#'
        // places, the CNPJ pattern 14 and the phone pattern 10, with the punctuation between them
        // fixed by the pattern.
        etCPF.addTextChangedListener(Mask.insert("###.###.###-##", etCPF));
        etRazaoSocial = (EditText) findViewById(R.id.etRazaoSocial);
        etCNPJ = (EditText) findViewById(R.id.etCNPJ);
        etCNPJ.addTextChangedListener(Mask.insert("##.###.###/####-##", etCNPJ));
        etNomeFantasia = (EditText) findViewById(R.id.etNomeFantasia);
        etTelefone = (EditText) findViewById(R.id.etTelefone);
        etTelefone.addTextChangedListener(Mask.insert("(##)####-####", etTelefone));
        etCidade = (EditText) findViewById(R.id.etCidade);
        etEstado = (EditText) findViewById(R.id.etEstado);

        // Pessoa física pede nome e CPF; jurídica, razão social e CNPJ.
        rbPessoaFisica.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only rbPessoaFisica has a listener, so the two layouts change only when its
                // checked state changes; until then they keep the visibility set in the layout
                // XML. Both lines use the same flag with opposite results, so after any change
                // exactly one of the two layouts is visible.
                layoutPessoaFisica.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                layoutPessoaJuridica.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        rbNaoConsiderar = (RadioButton) findViewById(R.id.rbNaoConsiderar);
        rbUsoOuConsumo = (RadioButton) findViewById(R.id.rbUsoOuConsumo);
        rbRevenda = (RadioButton) findViewById(R.id.rbRevenda);
        layoutVendaComDiferimento = findViewById(R.id.layoutVendaComDiferimento);
        rbVendaSemDiferimento = (RadioButton) findViewById(R.id.rbVendaSemDiferimento);
        rbVendaComDiferimento = (RadioButton) findViewById(R.id.rbVendaComDiferimento);
        layoutControleFormaDePagamento = findViewById(R.id.layoutControleFormaDePagamento);
        spinnerTipoCobranca = (Spinner) findViewById(R.id.spinnerTipoCobranca);
        spinnerFormaDePagamento = (Spinner) findViewById(R.id.spinnerFormaDePagamento);
        layoutControleEvento = findViewById(R.id.layoutControleEvento);
        spinnerEventos = (Spinner) findViewById(R.id.spinnerEventos);
        btnControleCapturarFoto = findViewById(R.id.btnControleCapturarFoto);
        layoutFotoCapturada = findViewById(R.id.layoutFotoCapturada);
        layoutFotoNaoCapturada = findViewById(R.id.layoutFotoNaoCapturada);
        ivImagemEstabelecimento = (ImageView) findViewById(R.id.ivImagemEstabelecimento);
        btnControleCapturarCoordendas = findViewById(R.id.btnControleCapturarCoordendas);
        layoutLocalizacaoCapturada = findViewById(R.id.layoutLocalizacaoCapturada);
        layoutLocalizacaoNaoCapturada = findViewById(R.id.layoutLocalizacaoNaoCapturada);

        // Has to run after all the lookups above, because it touches both panel layouts and both
        // buttons; it opens on the existing-client panel with btnClienteExistente disabled.
        setCurrentPositionVisibleView(0);
    }

    protected int getCurrentPositionVisibleView() {
        return currentPositionVisibleView;
    }

    /**
     * Example: position 1 hides layoutAtendimentoClienteExistente, shows
     * layoutAtendimentoClienteNovo, enables btnClienteExistente and disables btnNovoCliente. The
     * button of the panel on show is the one disabled, so pressing it again is not possible. Any
     * value other than 0 or 1 hides both panels and enables both buttons.
     */
    private void setCurrentPositionVisibleView(int position) {
        currentPositionVisibleView = position;
        layoutAtendimentoClienteExistente.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        layoutAtendimentoClienteNovo.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        btnClienteExistente.setEnabled(position != 0);
        btnNovoCliente.setEnabled(position != 1);
    }

    /**
     * Public with a single View parameter, the signature Android needs for a handler named in a
     * layout's onClick attribute; nothing in this file registers it in code.
     */
    public void btnClienteExistenteOnClick(View view) {
        setCurrentPositionVisibleView(0);
    }

    /**
     * Same signature as above; switches to panel 1, the new-client form.
     */
    public void btnClienteNovoOnClick(View view) {
        setCurrentPositionVisibleView(1);
    }

    /**
     * Abre a tela para o vendedor escolher o cliente (existente ou novo).
     */
    public static void startActivity(Context context) {
        // The intent carries no KEY_VCLIENTE extra, so the opened screen starts with no client
        // set.
        context.startActivity(new Intent(context, IniciarAtendimentoActivity.class));
    }

    /**
     * Abre a tela já com o cliente escolhido: a escolha de cliente fica desligada.
     */
    public static void startActivity(Context context, VCliente vCliente) {
        Intent intent = new Intent(context, IniciarAtendimentoActivity.class);
        // The client travels inside the intent as an extra under KEY_VCLIENTE.
        intent.putExtra(KEY_VCLIENTE, vCliente);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating menu_atendimentos_iniciar makes Android show the menu.
        getMenuInflater().inflate(R.menu.menu_atendimentos_iniciar, menu);
        return true;
    }

    @Override
    public EnumView getEnumView() {
        // Fixed value that identifies this screen through the ViewControl method it overrides.
        return EnumView.VIEW_CLIENTES_ATENDIMENTO_VISITA;
    }

    @Override
    public String getViewName() {
        return "Iniciar Atendimento";
    }
}
