/*
 * Base activity for the bonus-order item entry screen. It inflates the layout and looks up the
 * product, quantity and value views into protected fields. It also offers static launchers that
 * open PedidoBonificadoLancamentoItemActivity with or without an item attached. onCreate runs
 * initializeComponents, so every view field is set once the super call in onCreate returns, and a
 * subclass can read them after calling super.onCreate. The options menu comes from its own menu
 * resource, and getEnumView and getViewName supply this screen's identity through the ViewControl
 * overrides.
 */
package br.com.welsano.catalogo.activitys.pedidosbonificados;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.views.VPedidoBonificadoItemTemporario;

public class PedidoBonificadoLancamentoItemActivityComponentes extends ViewControl {

	private static String KEY = "PedidoBonificadoLancamentoItemActivityComponentes";
	/**
	 * Intent extra key under which the second startActivity stores the item; any code reading that
	 * extra must use this same constant to get it back.
	 */
	protected static final String KEY_VPEDIDOBONIFICADOITEMTEMPORARIO = "KEY_VPEDIDOBONIFICADOITEMTEMPORARIO";

	/* Componentes visuais do activity */
	protected View layoutSelecionarProduto, layoutProdutoSelecionado;

	protected TextView tvCodigoProduto, tvDescricaoProduto, tvEmbalagem, tvCodigoEanProduto, tvCodigoReferenciaProduto, tvGrupoProduto,
			tvSubGrupoProduto, tvQuantidadeTotal, tvValorTotal, tvValorUnitario;

	protected EditText etQuantidade;
	/* Componentes customizados para o activity */
	private android.support.v7.widget.LinearLayoutManager layoutManagerPedidoBonificadoLancamentoItem;

	protected ActionBar actionBar;
	protected Menu menu;
	/**
	 * Starts false; nothing in this class changes it.
	 */
	protected boolean isAlteracao = false;

	/**
	 * Opens the entry screen without any item extra attached.
	 */
	public static void startActivity(Context context) {
		Intent it = new Intent(context, PedidoBonificadoLancamentoItemActivity.class);
		context.startActivity(it);
	}

	/**
	 * Stores the item under KEY_VPEDIDOBONIFICADOITEMTEMPORARIO; putExtra accepts an object of
	 * this type only because it is Serializable or Parcelable.
	 */
	public static void startActivity(Context context, VPedidoBonificadoItemTemporario vPedidoBonificadoItemTemporario) {
		Intent it = new Intent(context, PedidoBonificadoLancamentoItemActivity.class);
		it.putExtra(KEY_VPEDIDOBONIFICADOITEMTEMPORARIO, vPedidoBonificadoItemTemporario);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeComponents();
	}

	/**
	 * getActionBar is read before setContentView, but setContentView must come before every
	 * findViewById call below, since until a layout is set those lookups return null.
	 */
	private void initializeComponents() {
		/* ActionBar */
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_pedido_bonificado_lancamento_item);

		/* RecyclerView configuração */
		layoutManagerPedidoBonificadoLancamentoItem = new android.support.v7.widget.LinearLayoutManager(this);
		layoutManagerPedidoBonificadoLancamentoItem.setOrientation(LinearLayoutManager.VERTICAL);

		// Each lookup is cast to the widget type the layout is expected to hold; an id bound to a
		// different widget type fails here with a ClassCastException.
		layoutSelecionarProduto = findViewById(R.id.layoutSelecionarProduto);
		layoutProdutoSelecionado = findViewById(R.id.layoutProdutoSelecionado);
		tvCodigoProduto = (TextView) findViewById(R.id.tvCodigoProduto);
		tvDescricaoProduto = (TextView) findViewById(R.id.tvDescricaoProduto);
		tvEmbalagem = (TextView) findViewById(R.id.tvEmbalagem);
		tvCodigoEanProduto = (TextView) findViewById(R.id.tvCodigoEanProduto);
		tvCodigoReferenciaProduto = (TextView) findViewById(R.id.tvCodigoReferenciaProduto);
		tvGrupoProduto = (TextView) findViewById(R.id.tvGrupoProduto);
		tvSubGrupoProduto = (TextView) findViewById(R.id.tvSubGrupoProduto);
		tvQuantidadeTotal = (TextView) findViewById(R.id.tvQuantidadeTotal);
		etQuantidade = (EditText) findViewById(R.id.etQuantidade);
		tvValorTotal = (TextView) findViewById(R.id.tvValorTotal);
		tvValorUnitario = (TextView) findViewById(R.id.tvValorUnitario);

	}

	@Override
	public EnumView getEnumView() {
		return EnumView.VIEW_PEDIDOS_BONIFICADO_LANCAMENTO_ITEM;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true is what makes the inflated menu show.
		getMenuInflater().inflate(R.menu.menu_pedido_bonificado_lancamento_item, menu);
		return true;
	}

	@Override
	public String getViewName() {
		return "Bonificação - Lançamento do produto";
	}

}
