/*
 * Base activity that builds the trocas screen. It sets the layout, enables the home button, reads
 * the optional orçamento id from the launching Intent and looks up the list, the empty-state
 * layouts and the total fields that the subclass fills. The two startActivity overloads open
 * PedidosTrocasActivity with or without that id.
 */
package br.com.welsano.catalogo.activitys.pedidostrocas;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;

public class PedidosTrocasActivityComponentes extends ViewControl {

	private static String KEY = "TrocasProdutosActivityComponentes";

	/**
	 * Intent extra that holds the orçamento id as a long; onCreate reads it with 0 as the default.
	 */
	private static final String KEY_FK_ORCAMENTO = "KEY_FK_ORCAMENTO";

	protected static final int POR_ATENDIMENTO = 1;
	protected static final int POR_ORCAMENTO = 2;
	protected int buscarPorAtendimentoOuOrcamento = POR_ATENDIMENTO;
	/**
	 * 0 means no orçamento was given.
	 */
	protected long fKOrcamento = 0;

	protected TextView tvQuantidadeUnidades;
	protected TextView tvQuantidadeProdutos;

	protected ActionBar actionBar;
	protected Menu menu;

	protected View layoutNenhumRegistro;
	protected View layoutComRegistros;

	private LinearLayoutManager layoutManagerPedidosTrocas;
	protected RecyclerView recyclerViewProdutosTrocas;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, PedidosTrocasActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The extra makes onCreate switch the mode to POR_ORCAMENTO and keep this id.
	 */
	public static void startActivity(Context context, long fKOrcamento) {
		Intent intent = new Intent(context, PedidosTrocasActivity.class);
		intent.putExtra(KEY_FK_ORCAMENTO, fKOrcamento);
		context.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actionBar = this.getActionBar();

		/* Botão HOME. */
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Must run before the findViewById calls below, which return null until the layout is set.
		setContentView(R.layout.activity_trocas_produtos);

		// Any extras switch the mode to POR_ORCAMENTO. If the key is missing, fKOrcamento stays 0,
		// and the subclass treats that as the attendance in progress.
		if (this.getIntent().getExtras() != null) {
			fKOrcamento = this.getIntent().getExtras().getLong(KEY_FK_ORCAMENTO, 0);
			buscarPorAtendimentoOuOrcamento = POR_ORCAMENTO;
		}

		recyclerViewProdutosTrocas = (RecyclerView) findViewById(R.id.recyclerViewProdutosTrocas);

		layoutManagerPedidosTrocas = new LinearLayoutManager(this);
		layoutManagerPedidosTrocas.setOrientation(LinearLayoutManager.VERTICAL);

		recyclerViewProdutosTrocas.setLayoutManager(layoutManagerPedidosTrocas);
		// The RecyclerView's own size does not depend on its items, so adapter changes do not
		// force it to be measured again.
		recyclerViewProdutosTrocas.setHasFixedSize(true);

		layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);
		layoutComRegistros = findViewById(R.id.layoutComRegistros);

		tvQuantidadeUnidades = (TextView) findViewById(R.id.tvQuantidadeUnidades);
		tvQuantidadeProdutos = (TextView) findViewById(R.id.tvQuantidadeProdutos);
	}

	@Override
	public EnumView getEnumView() {
		return EnumView.VIEW_PEDIDOS_DISPOSITIVO_TROCAS;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_trocas, menu);
		return true;
	}

	@Override
	public String getViewName() {
		return "Trocas de produtos";
	}
}
