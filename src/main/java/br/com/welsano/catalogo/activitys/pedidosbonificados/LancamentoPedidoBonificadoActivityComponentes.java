/*
 * Provides the base activity for entering a bonus order. onCreate turns on up navigation in the
 * action bar and inflates the layout. It then binds the client, order-date, observation, totals
 * and flex-balance views to protected fields that subclasses fill. Static helpers start
 * LancamentoPedidoBonificadoActivity with a client key, an order key or no extra. This class also
 * supplies the menu, the EnumView value and the screen name that ViewControl asks for. All view
 * fields stay null until onCreate has run, so subclasses must call super.onCreate before touching
 * them.
 */
package br.com.welsano.catalogo.activitys.pedidosbonificados;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;

public class LancamentoPedidoBonificadoActivityComponentes extends ViewControl {

    protected static final String KEY = "LancamentoPedidoBonificadoctivity";
    /**
     * Each start helper below puts a long under at most one of these extra names. A receiver can
     * tell how the screen was opened by which key is present.
     */
    protected static final String KEY_FKCLIENTE = "KEY_FKCLIENTE";
    /**
     * The string value differs from the constant's name, so readers must look the extra up through
     * this constant and not by a literal.
     */
    protected static final String KEY_FKPEDIDO = "KEY_PEDIDO";


    protected ActionBar actionBar;

    /** Layout do Cliente SELECIONADO **/
    protected View layoutClienteSelecionado;
    /**
     * These are alternative client-state panels. This class only binds them and never changes
     * their visibility.
     */
    protected View layoutSelecionarCliente;
    protected View layoutBloqueado;
    protected View layoutInativo;

    protected TextView tvCodigoCliente;
    protected TextView tvNomeCliente;
    protected TextView tvFantasiaCliente;
    protected TextView tvCpfCnpj;
    protected TextView tvCidadeUF;
    protected TextView tvEmail;
    protected TextView tvDataDoPedido;
    protected EditText etObservacoes;

    protected View layoutValorDosProdutos;
    protected TextView tvValorDosProdutos;
    protected TextView tvValorTotalPedido;

    protected View layoutSaldoFlex;
    protected TextView tvSaldoFlex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This needs a theme that provides an action bar, because getActionBar returns null when
        // there is none.
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // This runs after super.onCreate, so the ViewControl setup is done before the layout is
        // inflated.
        initializeComponents();
    }

    private void initializeComponents() {
        // The content view must be set before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.activity_lancamento_pedidos_bonificado);

        // Layout do Cliente selecionado e não selecionado
        layoutClienteSelecionado = findViewById(R.id.layoutClienteSelecionado);
        layoutSelecionarCliente = findViewById(R.id.layoutSelecionarCliente);
        layoutBloqueado = findViewById(R.id.layoutBloqueado);
        layoutInativo = findViewById(R.id.layoutInativo);

        // Informações básicas do cliente
        tvCodigoCliente = (TextView) findViewById(R.id.tvCodigoCliente);
        tvNomeCliente = (TextView) findViewById(R.id.tvNomeCliente);
        tvFantasiaCliente = (TextView) findViewById(R.id.tvFantasiaCliente);
        tvCpfCnpj = (TextView) findViewById(R.id.tvCpfCnpj);
        tvCidadeUF = (TextView) findViewById(R.id.tvCidadeUF);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvDataDoPedido = (TextView) findViewById(R.id.tvDataDoPedido);
        tvDataDoPedido = (TextView) findViewById(R.id.tvDataDoPedido);
        etObservacoes = (EditText) findViewById(R.id.etObservacoes);

        layoutValorDosProdutos = findViewById(R.id.layoutValorDosProdutos);
        tvValorDosProdutos = (TextView) findViewById(R.id.tvValorDosProdutos);
        tvValorTotalPedido = (TextView) findViewById(R.id.tvValorTotalPedido);

        layoutSaldoFlex = findViewById(R.id.layoutSaldoFlex);
        tvSaldoFlex = (TextView) findViewById(R.id.tvSaldoFlex);
    }

    /**
     * Opens the entry screen for a given client by passing its key as a long extra.
     */
    public static void startActivityWithFKCliente(Context context, long fKCliente) {
        Intent intent = new Intent(context, LancamentoPedidoBonificadoActivity.class);
        intent.putExtra(LancamentoPedidoBonificadoActivityComponentes.KEY_FKCLIENTE, fKCliente);
        context.startActivity(intent);
    }

    /**
     * Opens the entry screen for an existing order. Its key goes under KEY_FKPEDIDO, whose extra
     * name is "KEY_PEDIDO".
     */
    public static void startActivityWithFKPedido(Context context, long fKPedido) {
        Intent intent = new Intent(context, LancamentoPedidoBonificadoActivity.class);
        intent.putExtra(LancamentoPedidoBonificadoActivityComponentes.KEY_FKPEDIDO, fKPedido);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with no extras, so neither a client nor an order is preselected.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LancamentoPedidoBonificadoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_PEDIDOS_BONIFICADOS_LANCAMENTO;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating makes the menu items from this resource appear in the
        // action bar.
        getMenuInflater().inflate(R.menu.menu_pedidos_bonificado_lancamento, menu);
        return true;
    }

    @Override
    public String getViewName() {
        return "Lançamento de pedidos bonificados";
    }
}
