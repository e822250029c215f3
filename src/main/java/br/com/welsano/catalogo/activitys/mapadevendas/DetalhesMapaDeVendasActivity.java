/*
 * Shows the header, billing and customer data of one VPedidoERP together with its item list. The
 * order arrives as a serializable extra under ARG_PEDIDO, which performStartActivity puts there,
 * and survives recreation through the saved state under the same key. Loading is split across the
 * ITransacao callbacks: executeTask builds the PedidoERPService and fetches the items,
 * executeOnSuccess fills the views through atualizarView and the adapter, and executeOnError shows
 * an alert. A task is started from init during onCreate and again on every onStart, so the items
 * are fetched again each time the screen comes back.
 */
package br.com.welsano.catalogo.activitys.mapadevendas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adapters.MapaDeVendasItemAdapter;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.beans.views.VPedidoERPItem;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.service.PedidoERPService;
import br.com.welsano.utils.AndroidHelper;
import br.com.welsano.utils.formatters.Formatter;
import br.com.welsano.utils.progressHelper.ITransacao;
import br.com.welsano.utils.progressHelper.TransacaoTask;

import java.util.List;

public class DetalhesMapaDeVendasActivity extends DetalhesMapaDeVendasActivityComponentes implements ITransacao {

    /**
     * Key shared by the intent extras and the saved instance state, so both paths store and read
     * the order the same way.
     */
    private static final String ARG_PEDIDO = "Pedido";
    /**
     * Holds only the most recently started task; onStart replaces the reference to the one started
     * by init.
     */
    TransacaoTask task = null;
    private VPedidoERP pedido;
    /**
     * Filled by executeTask when there is an order; executeOnSuccess treats a null list the same
     * as an empty one.
     */
    private List<VPedidoERPItem> itensPedido;
    /**
     * Created anew on every executeTask; atualizarView calls it, so atualizarView may only run
     * after a task has executed.
     */
    private PedidoERPService pedidoERPService;
    private MapaDeVendasItemAdapter adapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

        if (savedInstanceState != null) {
            pedido = (VPedidoERP) savedInstanceState.getSerializable(ARG_PEDIDO);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen queries the items again and redraws all
        // views.
        task = new TransacaoTask(this, this, getString(R.string.str_pesquisando), getString(R.string.str_buscando_informacoes));
        task.execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Storing under ARG_PEDIDO lets onCreate restore the order when the activity is recreated.
        outState.putSerializable(ARG_PEDIDO, pedido);
        super.onSaveInstanceState(outState);
    }



    /**
     * Reads the order from the extras written by performStartActivity and starts the first load
     * with the initialization messages.
     */
    private void init() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            pedido = (VPedidoERP) bundle.getSerializable(ARG_PEDIDO);
        }
        task = new TransacaoTask(this, this, getString(R.string.str_inicializando_sistema), getString(R.string.str_inicializando_configuracoes));
        task.execute();
    }

    /**
     * Copies the order's fields into the bound views; called only from executeOnSuccess, after
     * executeTask has created pedidoERPService.
     */
    private void atualizarView() {
        if (pedido == null) {
            return;
        }
        
        // An order with invoice number 0 counts as not invoiced and its billing section is hidden,
        // although the billing views below are still filled.
        if (pedido.getNumeroNF() == 0) {
        	layoutFaturamento.setVisibility(View.GONE);
        }

        tvNumeroPedido.setText(String.format("%d", pedido.getNumero()));
        tvDataEmissaoPedido.setText(Formatter.getInstance(pedido.getDataEmissao(), Formatter.FormatTypeEnum.DATE).format());

        // String.format prints a null code or name as "null", e.g. code 12 with no name gives "12
        // - null".
        tvVendedor.setText(String.format("%s - %s", pedido.getCodigoVendedor(),
                        pedido.getNomeVendedor()));

        tvTipoDeCobranca.setText(String.format("%s - %s", pedido.getCodigoTipoCobranca(),
                pedido.getDescricaoTipoCobranca()));
        tvFormaDePagamento.setText(String.format("%s - %s", pedido.getCodigoFormaPagamento(),
                pedido.getDescricaoFormaPagamento()));
        tvStatusAtual.setText(pedido.getStatusAtual());

        pedidoERPService.getStatus(pedido.getFKStatusAtual());


        tvValorTotalPedido.setText(Formatter.getInstance(pedido.getValorTotal(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        //faturamento
        tvNumeroNF.setText(String.format("%d", pedido.getNumeroNF()));
        tvDataEmissaoNF.setText(Formatter.getInstance(pedido.getDataEmissaoNF(), Formatter.FormatTypeEnum.DATE).format());
        tvValorTotalFreteFaturado.setText(Formatter.getInstance(pedido.getValorFreteFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalSTFaturado.setText(Formatter.getInstance(pedido.getValorSTFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalProdutosFaturado.setText(Formatter.getInstance(pedido.getValorBrutoProdutosFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());
        tvValorTotalFaturado.setText(Formatter.getInstance(pedido.getValorTotalFaturado(), Formatter.FormatTypeEnum.DECIMAL_DOIS).format());

        //cadastro cliente
        tvNomeCliente.setText(String.format("%s - %s", pedido.getCodigoCliente(), pedido.getNome()));
        tvFantasiaCliente.setText(String.format("%s", pedido.getFantasia()));
        tvCPFCnpj.setText(String.format("%s", pedido.getCpfCnpj()));
        tvInscricaoEstadual.setText(String.format("%s", pedido.getInscricaoEstadual()));
        tvEnderecoCliente.setText(String.format("%s - Nº: %s", pedido.getEndereco(), pedido.getNumeroEstabelecimento()));
        tvBairroCliente.setText(String.format("%s", pedido.getBairro()));
        tvCep.setText(Formatter.getInstance(pedido.getCep(), Formatter.FormatTypeEnum.CEP).format());
        // getEstado must not be null here because it is upper-cased directly; e.g. "Campinas" and
        // "sp" give "Campinas / SP".
        tvCidadeUF.setText(String.format("%s / %s", pedido.getCidade(), pedido.getEstado().toUpperCase()));
        tvTelefone.setText(String.format("%s", pedido.getTelefone()));
        tvEmail.setText(String.format("%s", pedido.getEmail()));



    }

    //---------------- Infra ----------------//
    public static void performStartActivity(Context context, VPedidoERP pedido) {
        // Wraps the order in a Bundle under ARG_PEDIDO, the same key init reads back.
        Intent it = new Intent(context, DetalhesMapaDeVendasActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PEDIDO, pedido);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    //---------------- ITransacao ----------------//
    @Override
    public void executeTask() throws Exception {


        // The application context is passed, not the activity.
        pedidoERPService = new PedidoERPService(this.getApplicationContext());

        // A DataAccessException is rethrown unchanged, as is any other exception raised here, so
        // executeTask fails with the original exception.
        try {

            // Without an order no query is made and itensPedido keeps whatever value it had.
            if (pedido != null) {
                itensPedido = pedidoERPService.findPedidoERPItens(pedido.getId());
            }

        } catch (DataAccessException dae) {
            throw dae;
        }
    }

    @Override
    public void executeOnSuccess() {
        // Without an order nothing is drawn and the views keep their layout defaults.
        if (pedido == null) {
            return;
        }
        this.atualizarView();

        adapter = new MapaDeVendasItemAdapter(this, itensPedido);
        listView.setAdapter(adapter);
        listView.setCacheColorHint(Color.TRANSPARENT);
        // Null and an empty list both count as no items: e.g. 3 items show the list section with a
        // count formatted from 3, while null shows the empty-state section with a count of 0.
        boolean semItens = itensPedido == null || itensPedido.isEmpty();
        layoutNenhumRegistro.setVisibility(semItens ? View.VISIBLE : View.GONE);
        layoutComRegistros.setVisibility(semItens ? View.GONE : View.VISIBLE);
        tvQuantidadeRegistros.setText(Formatter.getInstance(semItens ? 0 : itensPedido.size(), Formatter.FormatTypeEnum.INTEIRO).format());

    }

    @Override
    public void executeOnError(Throwable e) {
        // The exception's message is inserted into the error string; a null message is printed as
        // "null".
        AndroidHelper.alertDialog(this,
                String.format(getString(R.string.str_erro_durante_o_processo), e.getMessage()), R.drawable.error_small);
    }
}
