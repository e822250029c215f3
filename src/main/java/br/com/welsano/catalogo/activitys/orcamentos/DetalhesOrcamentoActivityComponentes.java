/*
 * Builds the quote detail screen that a subclass fills in. performStartActivity packs a VOrcamento
 * into an intent aimed at DetalhesOrcamentoActivity. onCreate inflates the layout and binds each
 * view to a field that later code sets, and two buttons swap between the summary panel and the
 * product panel, retitling the action bar to match. The options menu offers only closing, and the
 * last two overrides identify the screen to ViewControl.
 */
package br.com.welsano.catalogo.activitys.orcamentos;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.views.VOrcamento;

/**
 * Base da tela de detalhes do orçamento: a chave do intent, as views e o menu; os dados e as ações
 * ficam na subclasse. O resumo e a lista de produtos se alternam pelos dois botões do topo.
 */
public class DetalhesOrcamentoActivityComponentes extends ViewControl {

    /**
     * Extra key under which performStartActivity stores the VOrcamento. It is protected, so code
     * reading the intent uses the same string.
     */
    protected static final String ARG_VORCAMENTO = "ARG_VORCAMENTO";

    protected ActionBar actionBar;
    protected ListView listView;
    /**
     * The two panels swapped by the top buttons. After either button is tapped, one of them is
     * VISIBLE and the other GONE.
     */
    private View layoutResumoOrcamento, layoutDetalhesOrcamento;

    protected View layoutNenhumRegistro, layoutComRegistros;
    protected TextView tvQuantidadeRegistros;
    protected View btnExtratoCliente;

    // Orçamento
    protected TextView tvNumeroOrcamento, tvStatus, tvDataEmissaoOrcamento, tvDataValidadeOrcamento, tvDataPrevisaoFaturamento;
    protected TextView tvCorStatusAberto, tvCorStatusFinalizado, tvCorStatusCancelado;
    protected TextView tvVendedor, tvTipoDeCobranca, tvFormaDePagamento, tvValorFrete, tvValorTotalOrcamento, tvObservacoesDoOracmento;
    protected View layoutDataPrevisaoFaturamento, layoutObservacoesDoOrcamento;
    protected View btnAlterarDataPrevisaoFaturamento, btnAlterarFormaPagamento, btnAlterarTransportadora, btnAlterarValorDoFrete;
    protected View btnVisualizarTrocas;

    // Cliente
    protected TextView tvNomeCliente, tvFantasiaCliente, tvCPFCnpj, tvInscricaoEstadual, tvEnderecoCliente;
    protected TextView tvBairroCliente, tvCep, tvCidadeUF, tvTelefone, tvEmail;
    protected View layoutNomeFantasia;

    // Produtos
    protected View layoutProdutosEmEdicao, layoutOpcoesAdicionarProdutos, btnIniciarEdicaoProdutos;

    /**
     * Opens the details of one quote, for example from a row tap in OrcamentosFragment. The target
     * is DetalhesOrcamentoActivity rather than this base class, and the quote travels as an intent
     * extra, so VOrcamento must be Serializable or Parcelable for this putExtra overload to
     * compile. No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in should be an Activity.
     */
    public static void performStartActivity(Context context, VOrcamento vOrcamento) {
        Intent intent = new Intent(context, DetalhesOrcamentoActivity.class);
        intent.putExtra(ARG_VORCAMENTO, vOrcamento);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must supply an action bar, because getActionBar returns null otherwise.
        // actionBar is kept in a field because both panel buttons retitle it later.
        actionBar = getActionBar();
        // Shows the up arrow. Tapping it arrives in onOptionsItemSelected as android.R.id.home and
        // closes the screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Each findViewById below needs this layout set first, since before it they return null.
        setContentView(R.layout.activity_detalhes_do_orcamentos);

        layoutResumoOrcamento = findViewById(R.id.layoutResumoOrcamento);
        // The details panel is looked up by the id layoutDetalhesNotaFiscal, not an id matching
        // the field name, so search for that id when editing the layout.
        layoutDetalhesOrcamento = findViewById(R.id.layoutDetalhesNotaFiscal);
        layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = findViewById(R.id.layoutComRegistros);
        tvQuantidadeRegistros = (TextView) findViewById(R.id.tvQuantidadeRegistros);
        btnExtratoCliente = findViewById(R.id.btnExtratoCliente);
        listView = (ListView) findViewById(R.id.listView);

        // Switches to the product panel. GONE takes the summary out of the layout rather than only
        // hiding it, and the title changes so the action bar names the panel on screen.
        findViewById(R.id.btnVisualizarDetalhes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutResumoOrcamento.setVisibility(View.GONE);
                layoutDetalhesOrcamento.setVisibility(View.VISIBLE);
                actionBar.setTitle(getString(R.string.title_activity_detalhe_consulta_orcamentos_produtos));
            }
        });
        // Reverse of the handler above: it restores the summary panel and the summary title.
        findViewById(R.id.btnVisualizarResumo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutResumoOrcamento.setVisibility(View.VISIBLE);
                layoutDetalhesOrcamento.setVisibility(View.GONE);
                actionBar.setTitle(getString(R.string.title_activity_detalhe_consulta_orcamento));
            }
        });

        // Informações do orçamento
        tvNumeroOrcamento = (TextView) findViewById(R.id.tvNumeroOrcamento);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvCorStatusAberto = (TextView) findViewById(R.id.tvCorStatusAberto);
        tvCorStatusFinalizado = (TextView) findViewById(R.id.tvCorStatusFinalizado);
        tvCorStatusCancelado = (TextView) findViewById(R.id.tvCorStatusCancelado);
        tvDataEmissaoOrcamento = (TextView) findViewById(R.id.tvDataEmissaoOrcamento);
        tvDataValidadeOrcamento = (TextView) findViewById(R.id.tvDataValidadeOrcamento);
        layoutDataPrevisaoFaturamento = findViewById(R.id.layoutDataPrevisaoFaturamento);
        tvDataPrevisaoFaturamento = (TextView) findViewById(R.id.tvDataPrevisaoFaturamento);
        btnAlterarDataPrevisaoFaturamento = findViewById(R.id.btnAlterarDataPrevisaoFaturamento);
        tvVendedor = (TextView) findViewById(R.id.tvVendedor);
        tvTipoDeCobranca = (TextView) findViewById(R.id.tvTipoDeCobranca);
        tvFormaDePagamento = (TextView) findViewById(R.id.tvFormaDePagamento);
        btnAlterarFormaPagamento = findViewById(R.id.btnAlterarFormaPagamento);
        tvValorFrete = (TextView) findViewById(R.id.tvValorFrete);
        btnAlterarTransportadora = findViewById(R.id.btnAlterarTransportadora);
        btnAlterarValorDoFrete = findViewById(R.id.btnAlterarValorDoFrete);
        tvValorTotalOrcamento = (TextView) findViewById(R.id.tvValorTotalOrcamento);
        layoutObservacoesDoOrcamento = findViewById(R.id.layoutObservacoesDoOrcamento);
        tvObservacoesDoOracmento = (TextView) findViewById(R.id.tvObservacoesDoOrcamento);
        btnVisualizarTrocas = findViewById(R.id.btnVisualizarTrocas);

        // Informações do cliente
        layoutNomeFantasia = findViewById(R.id.layoutNomeFantasia);
        tvNomeCliente = (TextView) findViewById(R.id.tvNomeCliente);
        tvFantasiaCliente = (TextView) findViewById(R.id.tvFantasiaCliente);
        tvCPFCnpj = (TextView) findViewById(R.id.tvCPFCnpj);
        tvInscricaoEstadual = (TextView) findViewById(R.id.tvInscricaoEstadual);
        tvEnderecoCliente = (TextView) findViewById(R.id.tvEnderecoCliente);
        tvBairroCliente = (TextView) findViewById(R.id.tvBairroCliente);
        tvCep = (TextView) findViewById(R.id.tvCep);
        tvCidadeUF = (TextView) findViewById(R.id.tvCidadeUF);
        tvTelefone = (TextView) findViewById(R.id.tvTelefone);
        tvEmail = (TextView) findViewById(R.id.tvEmail);

        // Produtos: em edição, os itens são alterados pelo catálogo
        layoutProdutosEmEdicao = findViewById(R.id.layoutProdutosEmEdicao);
        layoutOpcoesAdicionarProdutos = findViewById(R.id.layoutOpcoesAdicionarProdutos);
        btnIniciarEdicaoProdutos = findViewById(R.id.btnIniciarEdicaoProdutos);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true is what makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.menu_orcamentos_detalhes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow and the close button both end the activity, which returns to whichever
        // screen started it. Any other id goes to ViewControl.
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.btnFechar:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public EnumView getEnumView() {
        // Fixed screen identifier handed to ViewControl; it is the same whatever quote is shown.
        return EnumView.VIEW_ORCAMENTOS_DISPOSITIVO_DETALHES;
    }

    @Override
    public String getViewName() {
        // Readable name of the screen, paired with the EnumView above.
        return "Orçamentos - Detalhes";
    }
}
