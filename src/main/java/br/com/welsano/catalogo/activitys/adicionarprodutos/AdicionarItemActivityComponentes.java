/*
 * Base screen for entering an item: it binds every widget of the activity_adicionar_item layout to
 * a protected field, shows the action bar's up arrow and inflates the item menu. The static start
 * methods each launch AdicionarItemActivity with a single long id stored under one of the four
 * KEY_ extras. onCreate must run before any field is read, because the fields stay null until
 * initializeComponents has looked them up in the inflated layout.
 */
package br.com.welsano.catalogo.activitys.adicionarprodutos;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;

public class AdicionarItemActivityComponentes extends ViewControl {

    /**
     * Intent extra names. Each start method below writes exactly one of them, so a launched intent
     * carries only the key for its own kind of id.
     */
    public static final String KEY_FKLAMINAXPRODUTO = "FKLAMINAXPRODUTO";
    public static final String KEY_FKPRODUTOCATALOGO = "FKPRODUTOCATALOGO";
    public static final String KEY_FKCARRINHO = "FKCARRINHO";
    public static final String KEY_FKORCAMENTOITEM = "FKORCAMENTOITEM";

    /**
     * Widget references, all null until onCreate runs initializeComponents. They are protected so
     * subclasses can read and fill them.
     */
    protected ActionBar actionBar;
    protected TextView tvCodigoProduto;
    protected TextView tvReferencia;
    protected TextView tvDescricaoProduto;
    protected EditText etQuantidade;
    protected EditText etValorUnitario;
    protected EditText etValorTotalConsumidor;
    protected TextView tvValorUnitarioOriginal;
    protected TextView tvValorUnitarioProduto;
    protected TextView tvValorUnitarioDesconto;
    protected TextView tvValorUnitarioIpi;
    protected TextView tvValorUnitarioSt;
    protected TextView tvValorUnitarioLiquido;
    protected TextView tvValorUnitarioComFatorDeConversaoProduto;
    protected View layoutValorUnitarioComFatorDeConversaoProduto;
    protected View layoutPrecosProdutosPorQuantidades;
    protected View layoutValorTotalConsumidor;
    protected TextView tvValorTotalConsumidor;
    protected TextView tvValorTotalBruto;
    protected TextView tvValorTotalProdutos;
    protected TextView tvValorTotalDesconto;
    protected TextView tvValorTotalIPI;
    protected TextView tvValorTotalST;
    protected TextView tvValorTotalLiquido;
    protected TextView tvEmbalagem;
    protected TextView tvQuantidadeTotal;
    protected EditText etPercentualDesconto;
    protected Menu menu;
    protected View layoutEstoqueAtual;
    protected View layoutUltimoPrecoPraticado;
    protected View layoutSemHistoricoDeVenda;
    protected View layoutComHistoricoDeVenda;
    protected TextView tvPrecoPraticadoUltimaVenda;
    protected TextView tvEstoqueAtual;
    protected TextView tvPercentualDescontoUltimaVenda;
    protected TextView tvQuantidadeUltimaVenda;
    protected TextView tvDataUltimaVenda;
    protected View layoutMultiplasTabelasDePreco;
    protected Spinner spinnerTabelasPreco;
    protected View layoutObservacoes;
    protected EditText etObservacoes;
    protected View layoutDigitarDesconto;
    protected View layoutDigitarValor;
    protected RadioButton rbDigitarValor;
    protected RadioButton rbDigitarDesconto;
    protected View layoutPrioridadeUnidadesOuEmbalagem;
    protected RadioButton rbPriorizarUnidades;
    protected RadioButton rbPriorizarEmbalagens;
    protected View layoutSaldoFlex;
    protected TextView tvSaldoFlex;

    /**
     * Launches AdicionarItemActivity with idLaminaXProduto stored as a long under
     * KEY_FKLAMINAXPRODUTO. No FLAG_ACTIVITY_NEW_TASK is set, so callers should pass an Activity
     * context rather than an application context.
     */
    public static void startAdicionarItemCarrinhoFKLaminaXProdutoActivity(final Context context, final long idLaminaXProduto) {
        Intent intent = new Intent(context, AdicionarItemActivity.class);
        intent.putExtra(KEY_FKLAMINAXPRODUTO, idLaminaXProduto);
        context.startActivity(intent);
    }

    /**
     * Same launch, but the id goes under KEY_FKPRODUTOCATALOGO.
     */
    public static void startAdicionarItemCarrinhoFKProdutoCatalogoActivity(final Context context, final long idProdutoCatalogo) {
        Intent intent = new Intent(context, AdicionarItemActivity.class);
        intent.putExtra(KEY_FKPRODUTOCATALOGO, idProdutoCatalogo);
        context.startActivity(intent);
    }

    /**
     * Same launch keyed by KEY_FKCARRINHO. It carries the id of an existing cart row rather than a
     * product id.
     */
    public static void startAlterarItemCarrinhoActivity(final Context context, final long fKCarrinho) {
        Intent intent = new Intent(context, AdicionarItemActivity.class);
        intent.putExtra(KEY_FKCARRINHO, fKCarrinho);
        context.startActivity(intent);
    }

    /**
     * Same launch keyed by KEY_FKORCAMENTOITEM, with the id of an existing budget item.
     */
    public static void startAdicionarItemOrcamentoActivity(final Context context, final long fKOrcamentoItem) {
        Intent intent = new Intent(context, AdicionarItemActivity.class);
        intent.putExtra(KEY_FKORCAMENTOITEM, fKOrcamentoItem);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initializeComponents, since findViewById searches
        // only the content view. Reversing the order would leave every field null.
        setContentView(R.layout.activity_adicionar_item);
        // The result of getActionBar is used at once without a check, so the activity theme has to
        // provide an action bar.
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        initializeComponents();
    }

    /**
     * Each found view is cast to the type its field declares. A layout element of another type
     * fails here with ClassCastException, and an id absent from the layout leaves its field null.
     */
    private void initializeComponents() {
        tvCodigoProduto = (TextView) findViewById(R.id.tvCodigoProduto);
        tvReferencia = (TextView) findViewById(R.id.tvReferencia);
        tvDescricaoProduto = (TextView) findViewById(R.id.tvDescricaoProduto);
        etQuantidade = (EditText) findViewById(R.id.etQuantidade);
        etValorUnitario = (EditText) findViewById(R.id.etValorUnitario);
        etValorTotalConsumidor = (EditText) findViewById(R.id.etValorTotalConsumidor);
        tvValorUnitarioOriginal = (TextView) findViewById(R.id.tvValorUnitarioOriginal);
        tvValorUnitarioProduto = (TextView) findViewById(R.id.tvValorUnitarioProduto);
        tvValorUnitarioDesconto = (TextView) findViewById(R.id.tvValorUnitarioDesconto);
        tvValorUnitarioIpi = (TextView) findViewById(R.id.tvValorUnitarioIpi);
        tvValorUnitarioSt = (TextView) findViewById(R.id.tvValorUnitarioSt);
        tvValorUnitarioLiquido = (TextView) findViewById(R.id.tvValorUnitarioLiquido);
        tvValorUnitarioComFatorDeConversaoProduto = (TextView) findViewById(R.id.tvValorUnitarioComFatorDeConversaoProduto);
        layoutValorUnitarioComFatorDeConversaoProduto = findViewById(R.id.layoutValorUnitarioComFatorDeConversaoProduto);
        layoutPrecosProdutosPorQuantidades = findViewById(R.id.layoutPrecosProdutosPorQuantidades);
        layoutValorTotalConsumidor = findViewById(R.id.layoutValorTotalConsumidor);
        tvValorTotalConsumidor = (TextView) findViewById(R.id.tvValorTotalConsumidor);
        tvValorTotalBruto = (TextView) findViewById(R.id.tvValorTotalBruto);
        tvValorTotalProdutos = (TextView) findViewById(R.id.tvValorTotalProdutos);
        tvValorTotalDesconto = (TextView) findViewById(R.id.tvValorTotalDesconto);
        tvValorTotalIPI = (TextView) findViewById(R.id.tvValorTotalIPI);
        tvValorTotalST = (TextView) findViewById(R.id.tvValorTotalST);
        tvValorTotalLiquido = (TextView) findViewById(R.id.tvValorTotalLiquido);
        tvEmbalagem = (TextView) findViewById(R.id.tvEmbalagem);
        tvQuantidadeTotal = (TextView) findViewById(R.id.tvQuantidadeTotal);
        etPercentualDesconto = (EditText) findViewById(R.id.etPercentualDesconto);
        layoutEstoqueAtual = findViewById(R.id.layoutEstoqueAtual);
        layoutUltimoPrecoPraticado = findViewById(R.id.layoutUltimoPrecoPraticado);
        layoutSemHistoricoDeVenda = findViewById(R.id.layoutSemHistoricoDeVenda);
        layoutComHistoricoDeVenda = findViewById(R.id.layoutComHistoricoDeVenda);
        tvPrecoPraticadoUltimaVenda = (TextView) findViewById(R.id.tvPrecoPraticadoUltimaVenda);
        tvEstoqueAtual = (TextView) findViewById(R.id.tvEstoqueAtual);
        tvPercentualDescontoUltimaVenda = (TextView) findViewById(R.id.tvPercentualDescontoUltimaVenda);
        tvQuantidadeUltimaVenda = (TextView) findViewById(R.id.tvQuantidadeUltimaVenda);
        tvDataUltimaVenda = (TextView) findViewById(R.id.tvDataUltimaVenda);
        layoutMultiplasTabelasDePreco = findViewById(R.id.layoutMultiplasTabelasDePreco);
        spinnerTabelasPreco = (Spinner) findViewById(R.id.spinnerTabelasPreco);
        layoutObservacoes = findViewById(R.id.layoutObservacoes);
        etObservacoes = (EditText) findViewById(R.id.etObservacoes);
        layoutDigitarDesconto = findViewById(R.id.layoutDigitarDesconto);
        layoutDigitarValor = findViewById(R.id.layoutDigitarValor);
        rbDigitarValor = (RadioButton) findViewById(R.id.rbDigitarValor);
        rbDigitarDesconto = (RadioButton) findViewById(R.id.rbDigitarDesconto);
        layoutPrioridadeUnidadesOuEmbalagem = findViewById(R.id.layoutPrioridadeUnidadesOuEmbalagem);
        rbPriorizarUnidades = (RadioButton) findViewById(R.id.rbPriorizarUnidades);
        rbPriorizarEmbalagens = (RadioButton) findViewById(R.id.rbPriorizarEmbalagens);
        layoutSaldoFlex = findViewById(R.id.layoutSaldoFlex);
        tvSaldoFlex = (TextView) findViewById(R.id.tvSaldoFlex);
    }

    @Override
    public void onBackPressed() {
        // Ends the activity through finish instead of delegating to the inherited back handling.
        finish();
    }

    @Override
    public EnumView getEnumView() {
        // Identifies this screen to ViewControl with a fixed enum value.
        return EnumView.VIEW_CATALOGO_ADICIONAR_ITEM;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating menu_carrinho_adicionar_item makes its items show in the
        // action bar.
        getMenuInflater().inflate(R.menu.menu_carrinho_adicionar_item, menu);
        return true;
    }

    @Override
    public String getViewName() {
        // Fixed label handed to ViewControl as this screen's name.
        return "Adicionou itens";
    }
}
