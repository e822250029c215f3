/*
 * Checks the commissions-by-order screen on the "vendas" data, logged in as "ana": the order list,
 * its two totals, and the tap that opens an order's sales map detail. The fragment is opened
 * through the shared helper, which waits until the record count text is filled. The assertions
 * therefore run only after the screen's loading has delivered its rows.
 */
package br.com.welsano.catalogo.activitys.comissoes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.welsano.catalogo.DadosDeTeste;
import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.mapadevendas.DetalhesMapaDeVendasActivity;
import br.com.welsano.catalogo.beans.views.VPedidoERP;

@RunWith(RobolectricTestRunner.class)
public class ComissoesFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listaOsPedidosDoMesDoVendedorComASuaComissao() throws Exception {
        DadosDeTeste.carregar(context, "vendas");
        DadosDeTeste.login(context, "ana", "123");
        ComissoesFragment comissoes = new ComissoesFragment();
        // The wait polls tvTotalRegistros through texto, which gives "" while the fragment has no
        // view, so the condition can be checked before the view is created.
        Activity activity = DadosDeTeste.abrir(comissoes, () -> texto(comissoes, R.id.tvTotalRegistros).length() > 0);

        // this month's orders of the logged seller, and last month's order billed this month; not
        // the other seller's
        ListView lista = comissoes.getView().findViewById(R.id.listView);
        // Three rows: two from this month and one from last month that was billed this month.
        // Position 2 is checked so that the later tap can be tied to a known order.
        assertEquals(3, lista.getAdapter().getCount());
        assertEquals(1004, ((VPedidoERP) lista.getAdapter().getItem(2)).getNumero());
        // The totals use the Brazilian format: a dot groups thousands and a comma marks the
        // decimals, so 1600 shows as "1.600,00".
        assertEquals("Vendas: R$ 1.600,00", texto(comissoes, R.id.tvValorTotalVendas));
        assertEquals("Comissões: R$ 80,00", texto(comissoes, R.id.tvValorTotalComissoes));
        assertEquals(View.GONE, comissoes.getView().findViewById(R.id.layoutNenhumRegistro).getVisibility());

        // a touch on an order opens its sales map detail
        lista.performItemClick(null, 2, 0);
        // The tap's intent is recorded on the host activity that abrir returned, so it must be
        // read from that activity and not from the application.
        Intent detalhe = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetalhesMapaDeVendasActivity.class.getName(), detalhe.getComponent().getClassName());
        // The tapped order travels as a Serializable extra under "Pedido". Number 1004 shows that
        // row 2 was sent, not the first row.
        assertEquals(1004, ((VPedidoERP) detalhe.getSerializableExtra("Pedido")).getNumero());
    }

    /**
     * Gives "" while the fragment has no view, so it is safe inside wait conditions. Once the view
     * exists, a wrong id or a view that is not a TextView would throw.
     */
    private static String texto(ComissoesFragment fragment, int id) {
        return fragment.getView() == null ? "" : ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
