/*
 * Robolectric tests that save one order on the device and then check how it is shown. The setup
 * synchronizes data into a temporary folder, saves the order and keeps its id in fKPedido for the
 * tests that open the view. The visualizar helpers start VisualizacaoPedidoActivity from a bare
 * host activity, rebuild it from the intent the host recorded, and wait until its WebView has
 * received HTML. The last test attaches the items fragment and checks the list and the month
 * totals.
 */
package br.com.welsano.catalogo.activitys.pedidosdispositivos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.Consumer;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.beans.PedidoERP;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.repositorio.RepoPedido;
import br.com.welsano.catalogo.repositorio.RepoPedidoERP;
import br.com.welsano.catalogo.repositorio.sistema.RepoLayoutPedido;
import br.com.welsano.catalogo.repositorio.views.RepoVPedidoERP;
import br.com.welsano.catalogo.service.SaldoFlexService;

/**
 * The order saved on the device, seen in its view (the order's HTML layout) and in the list of
 * order items of the month.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualizacaoEItensDosPedidosTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards; its root is the
     * storage that the setup hands to the synchronization.
     */
    @Rule
    public TemporaryFolder armazem = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set in the setup from the first row of RepoPedido, so the tests rely on the saved order
     * being the first row read back.
     */
    private long fKPedido;

    @Before
    public void pedidoGravado() throws Exception {
        // Synchronization runs before the order is saved, and the save must succeed, so every test
        // starts from a saved order.
        DadosDePedidos.sincronizar(context, armazem.getRoot(), "loja");
        assertTrue(DadosDePedidos.salvarPedido(context, 1, 2, 20, 20, new SaldoFlexService(context)).isSuccess());
        fKPedido = new RepoPedido(context).findFirst().getId();
    }

    private VisualizacaoPedidoActivity visualizar() throws InterruptedException {
        // This is the default way in: the view is opened by the id of the device order.
        return visualizar(host -> VisualizacaoPedidoActivity.startActivity(host, fKPedido));
    }

    /**
     * The Consumer lets each test choose which startActivity overload fires. The host only records
     * the intent, and the activity is then built from that intent with setup(), so its extras
     * reach the activity as in a real start.
     */
    private VisualizacaoPedidoActivity visualizar(Consumer<Activity> abrir) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        abrir.accept(host);
        VisualizacaoPedidoActivity activity = Robolectric.buildActivity(VisualizacaoPedidoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webView));
        // The HTML reaches the WebView asynchronously, so the helper waits until the shadow has
        // received data before any test reads it.
        DadosDePedidos.esperar(() -> webView.getLastLoadDataWithBaseURL() != null);
        return activity;
    }

    @Test
    public void visualizacaoMostraOPedidoNoLayoutDaEmpresa() throws Exception {
        VisualizacaoPedidoActivity activity = visualizar();

        String html = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // The whole HTML is passed as the failure message, so a mismatch shows the page that was
        // rendered.
        assertTrue(html, html.contains("<h1>Distribuidora Modelo Ltda</h1><p>Cliente: C001</p><p>Pagamento: Boleto Bancario - 30/60 Dias</p>"));
    }

    @Test
    public void oPedidoDoERPAbreOPedidoDoDispositivoDeMesmoHash() throws Exception {
        Pedido pedido = new RepoPedido(context).findFirst();
        // The ERP order copies the client, seller and hash of the device order. Id 1 is what lets
        // the view row be read back on the next lines.
        PedidoERP pedidoERP = new PedidoERP();
        pedidoERP.setId(1);
        pedidoERP.setfKCliente(pedido.getfKCliente());
        pedidoERP.setfKVendedor(pedido.getfKVendedor());
        pedidoERP.setHash(pedido.getHash());
        new RepoPedidoERP(context).insertOrUpdate(pedidoERP);
        VPedidoERP vPedidoERP = new RepoVPedidoERP(context).findByPrimaryKey(1);

        // This uses the VPedidoERP overload. Finding client C001 in the HTML shows that the device
        // order with the matching hash was loaded.
        VisualizacaoPedidoActivity activity = visualizar(host -> VisualizacaoPedidoActivity.startActivity(host, vPedidoERP));

        String html = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>Cliente: C001</p>"));
    }

    @Test
    public void semLayoutDoPedidoAVisualizacaoAvisaEFecha() throws Exception {
        // Removing every layout row forces the path where there is nothing to render, which should
        // end in a warning dialog.
        new RepoLayoutPedido(context).delete();

        VisualizacaoPedidoActivity activity = visualizar();

        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(aviso);
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity may finish after the click instead of during it, so the test waits before
        // it asserts.
        DadosDePedidos.esperar(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itensDosPedidosDoMesComOsTotais() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PedidosDispositivosItensFragment fragment = new PedidosDispositivosItensFragment();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView lista = fragment.getView().findViewById(R.id.recyclerViewVVPedidoItem);
        // The adapter is set after a background load, so the counts can only be read once it
        // exists.
        DadosDePedidos.esperar(() -> lista.getAdapter() != null);

        // The saved order yields two item rows. The totals are shown with a comma as the decimal
        // separator.
        assertEquals(2, lista.getAdapter().getItemCount());
        View resumo = fragment.getView();
        assertEquals("1", ((TextView) resumo.findViewById(R.id.tvQuantidadeDePedidos)).getText().toString());
        assertEquals("213,00", ((TextView) resumo.findViewById(R.id.tvValorTotalPedidos)).getText().toString());
        assertEquals("34,00", ((TextView) resumo.findViewById(R.id.tvQuantidadeTotalItens)).getText().toString());
    }
}
