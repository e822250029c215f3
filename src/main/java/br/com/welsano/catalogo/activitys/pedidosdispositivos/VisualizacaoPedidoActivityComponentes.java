/*
 * Base activity for the order viewer. It sets the layout, binds the WebView, turns on home-as-up
 * navigation and defines the intent keys. Its static starters each put exactly one extra into the
 * intent for VisualizacaoPedidoActivity. The subclass's onCreate calls this onCreate first, so
 * webView is bound before any of its tasks run.
 */
package br.com.welsano.catalogo.activitys.pedidosdispositivos;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.views.VPedido;
import br.com.welsano.catalogo.beans.views.VPedidoERP;

public class VisualizacaoPedidoActivityComponentes extends ViewControl {
	
	/**
	 * Extra keys shared by the starters below and by the subclass that reads them back from the
	 * intent.
	 */
	protected static final String KEY_VPEDIDO = "KEY_VPEDIDO";
	protected static final String KEY_FKPEDIDO = "KEY_FKPEDIDO";
	/**
	 * The subclass opens the device order that has the ERP order's hash.
	 */
	protected static final String KEY_VPEDIDOERP = "KEY_VPEDIDOERP";


	protected WebView webView;
	protected View viewVisualizacao;
	
	protected ActionBar actionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Runs after super.onCreate so the layout exists before the subclass starts its work.
		initializeComponents();
	}
	
	private void initializeComponents() {
		setContentView(R.layout.activity_visualizar_pedido);
		
		webView = (WebView) findViewById(R.id.webView);
		viewVisualizacao = (View) findViewById(R.id.viewVisualizacao);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up button simply closes the screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			// Any other menu item is reported as handled without doing anything.
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Passes the whole serializable order; the subclass reads only its id and reloads the order
	 * from the service.
	 */
	public static void startActivity(Context context, VPedido vPedido) {
		Intent i = new Intent(context, VisualizacaoPedidoActivity.class);
		i.putExtra(KEY_VPEDIDO, vPedido);
		context.startActivity(i);
	}
	
	public static void startActivity(Context context, long fKPedido) {
		Intent i = new Intent(context, VisualizacaoPedidoActivity.class);
		i.putExtra(KEY_FKPEDIDO, fKPedido);
		context.startActivity(i);
	}
	
	/**
	 * The subclass uses this order's hash to find the matching device order.
	 */
	public static void startActivity(Context context, VPedidoERP vPedidoERP) {
		Intent i = new Intent(context, VisualizacaoPedidoActivity.class);
		i.putExtra(KEY_VPEDIDOERP, vPedidoERP);
		context.startActivity(i);
	}

	@Override
	public EnumView getEnumView() {
		return EnumView.VIEW_PEDIDOS_DISPOSITIVO_VISUALIZACAO;
	}

	@Override
	public String getViewName() {
		return "Visualização de Pedidos";
	}
}
