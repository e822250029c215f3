/*
 * Base activity that builds the order detail screen: it requests the action bar, inflates the
 * order detail layout, binds each view into protected fields and hides the parts this screen does
 * not use. DetalhesMapaDeVendasActivity extends it and fills those fields after super.onCreate
 * returns, so the views are bound before any data is shown. It also supplies the screen's
 * ViewControl identity and name, and the menu, where both the close item and the home arrow end
 * the activity.
 */
package br.com.welsano.catalogo.activitys.mapadevendas;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.sistema.EnumView;
import br.com.welsano.catalogo.activitys.sistema.ViewControl;

public class DetalhesMapaDeVendasActivityComponentes extends ViewControl {


    /**
     * Empty-state and list sections; the subclass makes exactly one of them visible depending on
     * whether there are items.
     */
    protected View layoutNenhumRegistro;
    protected View layoutComRegistros;
    protected TextView tvQuantidadeRegistros;


    protected TextView tvNumeroPedido;
    protected TextView tvDataEmissaoPedido;
    protected TextView tvVendedor;
    protected TextView tvTipoDeCobranca;
    protected TextView tvFormaDePagamento;
    protected TextView tvStatusAtual;
    protected TextView tvValorTotalPedido;


    protected TextView tvNumeroNF;
    protected TextView tvDataEmissaoNF;
    protected TextView tvValorTotalFreteFaturado;
    protected TextView tvValorTotalSTFaturado;
    protected TextView tvValorTotalProdutosFaturado;
    protected TextView tvValorTotalFaturado;

    /**
     * Bound to layoutFaturado; the subclass hides it for orders whose invoice number is 0.
     */
    protected LinearLayout layoutFaturamento;
    
    protected TextView tvNomeCliente;
    protected TextView tvFantasiaCliente;
    protected TextView tvCPFCnpj;
    protected TextView tvInscricaoEstadual;
    protected TextView tvEnderecoCliente;
    protected TextView tvBairroCliente;
    protected TextView tvCep;
    protected TextView tvCidadeUF;
    protected TextView tvTelefone;
    protected TextView tvEmail;




    /**
     * Receives the item adapter from the subclass once the items are loaded.
     */
    protected ListView listView;


    //---------------- Actionbar ----------------//
    protected Menu menu;
    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to come before setContentView, because Android throws once content
        // has been added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        actionBar = getActionBar();
        // Shows the up arrow, whose android.R.id.home selection finishes the activity in
        // onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // findViewById returns null for an id absent from this layout, so every id looked up below
        // must exist in it.
        setContentView(R.layout.activity_detalhes_do_pedidos);



        layoutNenhumRegistro = findViewById(R.id.layoutNenhumRegistro);
        layoutComRegistros = findViewById(R.id.layoutComRegistros);
        tvQuantidadeRegistros = (TextView) findViewById(R.id.tvQuantidadeRegistros);

        tvNumeroPedido = (TextView) findViewById(R.id.tvNumeroPedido);
        tvDataEmissaoPedido = (TextView) findViewById(R.id.tvDataEmissaoPedido);
        tvVendedor = (TextView) findViewById(R.id.tvVendedor);
        tvTipoDeCobranca = (TextView) findViewById(R.id.tvTipoDeCobranca);
        tvFormaDePagamento = (TextView) findViewById(R.id.tvFormaDePagamento);
        tvStatusAtual = (TextView) findViewById(R.id.tvStatusAtual);
        tvValorTotalPedido = (TextView) findViewById(R.id.tvValorTotalPedido); 


        tvNumeroNF = (TextView) findViewById(R.id.tvNumeroNF);
        tvDataEmissaoNF = (TextView) findViewById(R.id.tvDataEmissaoNF);
        tvValorTotalFreteFaturado = (TextView) findViewById(R.id.tvValorTotalFreteFaturado);
        tvValorTotalSTFaturado = (TextView) findViewById(R.id.tvValorTotalSTFaturado);
        tvValorTotalProdutosFaturado = (TextView) findViewById(R.id.tvValorTotalProdutosFaturado);
        tvValorTotalFaturado = (TextView) findViewById(R.id.tvValorTotalFaturado); 
 		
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

        listView = (ListView) findViewById(R.id.listView);

        // The layout is the ERP order detail's: its billing section is this screen's, the item
        // list is shown under the summary, and the views that only the order detail handles are
        // hidden.
        layoutFaturamento = (LinearLayout) findViewById(R.id.layoutFaturado);
        // Forces the invoice details block visible whatever the layout's default is.
        findViewById(R.id.layoutDetalhesNotaFiscal).setVisibility(View.VISIBLE);
        // Each of these ids must exist in the layout, since setVisibility is called directly on
        // the lookup result.
        for (int id : new int[]{R.id.btnVisualizarResumo, R.id.btnVisualizarDetalhes, R.id.btnExtratoCliente, R.id.btnVisualizarPDF, R.id.btnCompartilharPDF, R.id.layoutNaoFaturado}) {
            findViewById(id).setVisibility(View.GONE);
        }

    }



    @Override
    public EnumView getEnumView() {
        // Identifies this screen to ViewControl.
        return EnumView.VIEW_MAPA_DE_VENDAS_DETALHE;
    }


    //-------------------- Actionbar --------------------//
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu reference; returning true makes the inflated menu_clientes_detalhes items
        // appear.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_clientes_detalhes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close and home both end the activity; any other item is ignored but still reported as
        // handled by returning true.
        switch (item.getItemId()) {

            case R.id.btnFechar:
                finish();
                break;

            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public String getViewName() {
        // Fixed label returned to ViewControl as this screen's name.
        return "Mapa de Vendas - Detalhes";
    }

}
