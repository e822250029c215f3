/*
 * Base activity that builds the exchange-entry screen: it inflates the layout, looks up the views
 * into protected fields and inflates the menu, while PedidosTrocasLancamentoActivity adds the
 * behavior. Its onCreate runs all view lookups inside super.onCreate, so the subclass can use
 * these fields right after calling it. Three static launchers start the subclass with no extras,
 * with an existing VPedidoTroca for editing, or with an orçamento id for a new line, using the
 * shared extra keys.
 */
package br.com.welsano.catalogo.activitys.pedidostrocas;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.views.VPedidoTroca;

public class PedidosTrocasLancamentosActivityComponentes extends ViewControl {

    private static String KEY = "PedidosTrocasActivityComponentes";
    /**
     * Extra keys read back by the subclass to choose between new entry and edit mode.
     */
    protected static final String KEY_FK_ORCAMENTO = "KEY_FK_ORCAMENTO";
    protected static final String KEY_VPEDIDOTROCA = "KEY_VPEDIDOTROCA";

    protected ActionBar actionBar;
    protected Menu menu;

    protected View layoutSelecionarProduto;
    protected View layoutProdutoSelecionado;
    protected TextView tvCodigoProduto;
    protected TextView tvDescricaoProduto;
    protected TextView tvCodigoEanProduto;
    protected TextView tvCodigoReferenciaProduto;
    protected TextView tvGrupoProduto;
    protected TextView tvSubGrupoProduto;
    protected Spinner spinnerTipoTroca;
    protected EditText etObservacoes;
    protected EditText etQuantidade;

    private LinearLayoutManager layoutManagerPedidosTrocasLancamentos;

    public static void startActivity(Context context) {
        // No extras: the subclass treats this as a new line with orçamento id 0.
        Intent intent = new Intent(context, PedidosTrocasLancamentoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Edit mode: the VPedidoTroca is passed as a Serializable extra. The subclass does not open
     * the product picker on start when this extra is present.
     */
    public static void startActivity(Context context,VPedidoTroca vPedidoTroca) {
        Intent intent = new Intent(context, PedidosTrocasLancamentoActivity.class);
        intent.putExtra(KEY_VPEDIDOTROCA, vPedidoTroca);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, long fKOrcamento) {
        // New line tied to the given orçamento; the subclass saves it with this id.
        Intent intent = new Intent(context, PedidosTrocasLancamentoActivity.class);
        intent.putExtra(KEY_FK_ORCAMENTO, fKOrcamento);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeComponents();
    }

    private void initializeComponents() {
        actionBar = getActionBar();
        // The up arrow enabled here is handled as android.R.id.home in the subclass, where it
        // closes the screen.
        actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_trocas_produtos_lancamentos);
        layoutManagerPedidosTrocasLancamentos = new LinearLayoutManager(this);
        layoutManagerPedidosTrocasLancamentos.setOrientation(LinearLayoutManager.VERTICAL);

        // The layout must be set before these lookups, otherwise findViewById finds nothing to
        // return.
        layoutSelecionarProduto = findViewById(R.id.layoutSelecionarProduto);
        layoutProdutoSelecionado = findViewById(R.id.layoutProdutoSelecionado);
        tvCodigoProduto = (TextView) findViewById(R.id.tvCodigoProduto);
        tvDescricaoProduto = (TextView) findViewById(R.id.tvDescricaoProduto);
        tvCodigoEanProduto = (TextView) findViewById(R.id.tvCodigoEanProduto);
        tvCodigoReferenciaProduto = (TextView) findViewById(R.id.tvCodigoReferenciaProduto);
        tvGrupoProduto = (TextView) findViewById(R.id.tvGrupoProduto);
        tvSubGrupoProduto = (TextView) findViewById(R.id.tvSubGrupoProduto);
        spinnerTipoTroca = (Spinner) findViewById(R.id.spinnerTipoTroca);
        etObservacoes = (EditText) findViewById(R.id.etObservacoes);
        etQuantidade = (EditText) findViewById(R.id.etQuantidade);

    }

    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_PEDIDOS_DISPOSITIVO_TROCAS_LANCAMENTOS;
    }

    @Override
    public String getViewName() {
        return "Trocas de produtos - Lançamentos";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the btnFinalizarLancamento item that the subclass handles in
        // onMenuItemSelected.
        getMenuInflater().inflate(R.menu.menu_trocas_lancamentos, menu);
        return true;
    }

}
