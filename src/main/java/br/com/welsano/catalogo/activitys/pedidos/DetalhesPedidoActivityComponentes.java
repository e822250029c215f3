/*
 * Provides the layout and navigation for the order-details screen. It declares the intent keys and
 * the two static launchers, requests the action bar, inflates the layout, and binds every view
 * into protected fields that the subclass fills with data. Two buttons swap between the summary
 * and detail panels and retitle the action bar, and the options menu closes the screen. Both
 * launchers target DetalhesPedidoActivity, so this class supplies layout and navigation while the
 * subclass supplies the data.
 */
package br.com.welsano.catalogo.activitys.pedidos;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;
import br.com.welsano.catalogo.beans.views.VPedidoERP;

public class DetalhesPedidoActivityComponentes extends ViewControl {

    // KEYS
    protected static final String ARG_VPEDIDOERP = "ARG_VPEDIDOERP";
    protected static final String ARG_ID_PEDIDOERP = "ARG_ID_PEDIDOERP";
    protected ActionBar actionBar;
    protected ListView listView;
    protected Menu menu;
    private View layoutResumoPedido;

    protected View layoutNenhumRegistro, layoutComRegistros;
    protected TextView tvQuantidadeRegistros;
    protected View btnVisualizarDetalhes;
    protected View btnVisualizarResumo;
    protected View btnExtratoCliente;
    private View layoutDetalhesPedido;

    protected TextView tvNumeroPedido, tvDataEmissaoPedido, tvVendedor, tvTipoDeCobranca;
    protected TextView tvFormaDePagamento, tvValorTotalPedido, tvValorFrete, tvStatusAtual, tvObservacoesDoPedido;

    protected TextView tvNumeroNF, tvDataEmissaoNF, tvValorTotalFreteFaturado, tvValorTotalProdutosFaturado, tvValorTotalFaturado;
    protected TextView tvValorTotalSTFaturado, tvValorTotalIPIFaturado;
    protected TextView tvNomeCliente, tvFantasiaCliente, tvCPFCnpj, tvInscricaoEstadual, tvEnderecoCliente;
    protected TextView tvCidadeUF, tvCep, tvEmail, tvBairroCliente, tvTelefone;

    protected View layoutFaturado, layoutNaoFaturado, layoutNomeFantasia, layoutObservacoesDoPedido;

    /**
     * Launches the details screen with the whole order serialized into the extras, so no lookup by
     * id is needed when the screen opens.
     */
    public static void performStartActivity(Context context, VPedidoERP vPedidoERP) {
        Intent intent = new Intent(context, DetalhesPedidoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_VPEDIDOERP, vPedidoERP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Launches the details screen with only the order id, and the subclass then looks the order up
     * through PedidoERPService.
     */
    public static void performStartActivity(Context context, long idPedidoERP) {
        Intent intent = new Intent(context, DetalhesPedidoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_ID_PEDIDOERP, idPedidoERP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform throws.
        // Requesting it is also what makes getActionBar return the bar used below.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        actionBar = getActionBar();
        // Shows the up arrow; pressing it arrives as android.R.id.home in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_detalhes_do_pedidos);

        layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = findViewById(R.id.layoutComRegistros);
        tvQuantidadeRegistros = (TextView) findViewById(R.id.tvQuantidadeRegistros);
        btnVisualizarDetalhes = findViewById(R.id.btnVisualizarDetalhes);
        btnVisualizarResumo = findViewById(R.id.btnVisualizarResumo);
        btnExtratoCliente = findViewById(R.id.btnExtratoCliente);
        // The summary and detail panel fields are bound to the layoutResumoNotaFiscal and
        // layoutDetalhesNotaFiscal ids.
        layoutResumoPedido = findViewById(R.id.layoutResumoNotaFiscal);
        layoutDetalhesPedido = findViewById(R.id.layoutDetalhesNotaFiscal);
        layoutObservacoesDoPedido = findViewById(R.id.layoutObservacoesDoPedido);
        tvObservacoesDoPedido = (TextView) findViewById(R.id.tvObservacoesDoPedido);

        // After either tap exactly one of the two panels is visible, and the action bar title
        // follows the panel that is shown.
        btnVisualizarDetalhes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutResumoPedido.setVisibility(View.GONE);
                layoutDetalhesPedido.setVisibility(View.VISIBLE);
                actionBar.setTitle(getString(R.string.title_activity_detalhe_consulta_pedidos_produtos));
            }

        });

        btnVisualizarResumo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutResumoPedido.setVisibility(View.VISIBLE);
                layoutDetalhesPedido.setVisibility(View.GONE);
                actionBar.setTitle(getString(R.string.title_activity_detalhe_consulta_pedidos));
            }

        });

        // Informações do pedido - Layouts
        layoutFaturado = findViewById(R.id.layoutFaturado);
        layoutNaoFaturado = findViewById(R.id.layoutNaoFaturado);

        // Informações do pedido
        tvNumeroPedido = (TextView) findViewById(R.id.tvNumeroPedido);
        tvDataEmissaoPedido = (TextView) findViewById(R.id.tvDataEmissaoPedido);
        tvVendedor = (TextView) findViewById(R.id.tvVendedor);
        tvTipoDeCobranca = (TextView) findViewById(R.id.tvTipoDeCobranca);
        tvFormaDePagamento = (TextView) findViewById(R.id.tvFormaDePagamento);
        tvStatusAtual = (TextView) findViewById(R.id.tvStatusAtual);
        tvValorFrete = (TextView) findViewById(R.id.tvValorFrete);
        tvValorTotalPedido = (TextView) findViewById(R.id.tvValorTotalPedido);

        // Informações da nota fiscal - Faturado
        tvNumeroNF = (TextView) findViewById(R.id.tvNumeroNF);
        tvDataEmissaoNF = (TextView) findViewById(R.id.tvDataEmissaoNF);
        tvValorTotalFreteFaturado = (TextView) findViewById(R.id.tvValorTotalFreteFaturado);
        tvValorTotalSTFaturado = (TextView) findViewById(R.id.tvValorTotalSTFaturado);
        tvValorTotalIPIFaturado = (TextView) findViewById(R.id.tvValorTotalIPIFaturado);
        tvValorTotalProdutosFaturado = (TextView) findViewById(R.id.tvValorTotalProdutosFaturado);
        tvValorTotalFaturado = (TextView) findViewById(R.id.tvValorTotalFaturado);

        // Informações do Cliente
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

        // The item list that the subclass fills through its adapter.
        listView = (ListView) findViewById(R.id.listView);

    }

    /**
     * Identifies this screen to ViewControl; getViewName below supplies its display name.
     */
    @Override
    public EnumView getEnumView() {
        return EnumView.VIEW_MAPA_DE_VENDAS_DETALHE;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu is kept in the protected menu field.
        this.menu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_clientes_detalhes, menu);
        return true;
    }

    /**
     * Both the up arrow and the close item finish the activity. True is returned for every item,
     * including ones not matched, so no item falls through to default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.btnFechar:
                finish();
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public String getViewName() {
        return "Mapa de Vendas - Detalhes";
    }
}
