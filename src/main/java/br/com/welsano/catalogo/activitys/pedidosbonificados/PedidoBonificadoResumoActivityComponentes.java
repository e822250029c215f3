/*
 * Base activity for the bonus-order summary screen. onCreate sets the layout, connects the
 * RecyclerView to a vertical LinearLayoutManager and looks up the total, the count and the layouts
 * for empty and non-empty lists into protected fields. PedidoBonificadoResumoActivity extends this
 * class and fills those fields only after its super.onCreate call returns, so this setup always
 * runs first.
 */
package br.com.welsano.catalogo.activitys.pedidosbonificados;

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

public class PedidoBonificadoResumoActivityComponentes extends ViewControl {

	private static String KEY = "PedidoBonificadoResumoActivityComponentes";

	/* Componentes visuais do activity */
	protected TextView tvValorTotal, tvQuantidadeProdutos;
	protected View layoutComRegistros, layoutNenhumRegistro;
	protected RecyclerView recyclerView;

	/* Componentes customizados para o activity */
	private LinearLayoutManager layoutManagerPedidoBonificadoResumo;

	protected ActionBar actionBar;
	protected Menu menu;

	public static void startActivity(Context context) {
		Intent it = new Intent(context, PedidoBonificadoResumoActivity.class);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* ActionBar */
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// setContentView has to come before the findViewById calls below, or those calls return
		// null.
		setContentView(R.layout.activity_pedido_bonificado_resumo);

		/* RecyclerView configuração */
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		layoutManagerPedidoBonificadoResumo = new LinearLayoutManager(this);
		layoutManagerPedidoBonificadoResumo.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManagerPedidoBonificadoResumo);
		// Tells the RecyclerView that its own size does not depend on the adapter's contents, so
		// item changes need not re-measure it.
		recyclerView.setHasFixedSize(true);

		layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);
		layoutComRegistros = findViewById(R.id.layoutComRegistros);
		tvValorTotal = (TextView) findViewById(R.id.tvValorTotal);
		tvQuantidadeProdutos = (TextView) findViewById(R.id.tvQuantidadeProdutos);
	}

	@Override
	public EnumView getEnumView() {
		return EnumView.VIEW_PEDIDOS_BONIFICADOS_RESUMO;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true shows this menu; onMenuItemSelected in PedidoBonificadoResumoActivity
		// handles its items.
		getMenuInflater().inflate(R.menu.menu_pedido_bonificado_resumo, menu);
		return true;
	}

	@Override
	public String getViewName() {
		return "Produtos bonificados";
	}

}
