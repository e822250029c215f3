/*
 * Opens the sales map detail for two orders of the "vendas" store, one invoiced and one open, and
 * reads the screen's fields directly. abrir looks up the order's view row through PedidoERPService
 * and starts the activity from a plain host. It then waits until the order number is filled.
 */
package br.com.welsano.catalogo.activitys.mapadevendas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.welsano.catalogo.DadosDeTeste;
import br.com.welsano.catalogo.service.PedidoERPService;

@RunWith(RobolectricTestRunner.class)
public class DetalhesMapaDeVendasActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void vendasDoMes() throws Exception {
        DadosDeTeste.carregar(context, "vendas");
    }

    /**
     * The order row is passed through performStartActivity, and the detail is built from the
     * intent the host recorded.
     */
    private DetalhesMapaDeVendasActivity abrir(long idPedido) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DetalhesMapaDeVendasActivity.performStartActivity(host, new PedidoERPService(context).findVPedidoERPById(idPedido));
        DetalhesMapaDeVendasActivity detalhes = Robolectric.buildActivity(DetalhesMapaDeVendasActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The order number is filled by the screen's load, which finishes after setup returns, so
        // the test polls for it.
        DadosDeTeste.esperar(() -> detalhes.tvNumeroPedido.getText().length() > 0);
        return detalhes;
    }

    @Test
    public void mostraOPedidoComSeusItensEOFaturamentoQuandoHa() {
        DetalhesMapaDeVendasActivity faturado = abrir(1);
        // Order id 1 shows number 1001, so the id and the displayed number differ.
        assertEquals("1001", faturado.tvNumeroPedido.getText().toString());
        assertEquals("FATURADO", faturado.tvStatusAtual.getText().toString());
        // An invoiced order shows the billing section with its invoice number.
        assertEquals(View.VISIBLE, faturado.layoutFaturamento.getVisibility());
        assertEquals("5001", faturado.tvNumeroNF.getText().toString());
        assertEquals(1, faturado.listView.getAdapter().getCount());
        // The one item row means the empty layout stays hidden.
        assertEquals(View.GONE, faturado.layoutNenhumRegistro.getVisibility());

        // an order with no invoice hides the billing section
        DetalhesMapaDeVendasActivity aberto = abrir(2);
        assertEquals("1002", aberto.tvNumeroPedido.getText().toString());
        assertEquals(View.GONE, aberto.layoutFaturamento.getVisibility());
        assertEquals(1, aberto.listView.getAdapter().getCount());
    }
}
