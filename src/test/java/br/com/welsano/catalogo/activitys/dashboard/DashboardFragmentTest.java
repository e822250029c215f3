/*
 * Checks the sales dashboard of the logged-in seller. Before each test, the "vendas" test data is
 * loaded and a login is done. The fragment is then opened, and its text fields, chart data, hidden
 * sections and axis formatters are read. The charts are read only after the screen has been
 * measured, laid out and drawn. A second test checks that the dashboard's start helper starts the
 * main menu activity from the host it is given.
 */
package br.com.welsano.catalogo.activitys.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import br.com.welsano.catalogo.DadosDeTeste;
import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.mainmenu.MenuSliderActivity;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /**
     * Robolectric's application context, used by both the data load and the login before each
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test sees the same sales rows and the same logged-in user.
     * The load comes before the login.
     */
    @Before
    public void vendasDoMes() throws Exception {
        DadosDeTeste.carregar(context, "vendas");
        DadosDeTeste.login(context, "ana", "123");
    }

    @Test
    public void mostraOMesDoVendedorLogado() {
        DashboardFragment dashboard = new DashboardFragment();
        // The lambda is true only once the billed-value view exists and holds some text. It is
        // handed to abrir as the sign that the fragment's data has reached the screen.
        DadosDeTeste.abrir(dashboard, () -> dashboard.tvValorFaturado != null && dashboard.tvValorFaturado.getText().length() > 0);

        assertEquals("Ana Souza", dashboard.tvNomeVendedor.getText().toString());
        // the other seller's invoice stays out; the open order is the one that no invoice item
        // bills
        assertEquals("Faturado: R$ 1.400,00", dashboard.tvValorFaturado.getText().toString());
        // Only invoices of the logged-in seller count, so the count and the billed value describe
        // the same set of invoices.
        assertEquals("Notas fiscais: 3", dashboard.tvQuantidadeDeNotasFiscais.getText().toString());
        assertEquals("Pedidos em aberto: R$ 500,00", dashboard.tvValorPedidosEmAberto.getText().toString());
        // This checks only that the daily billing-versus-goal chart got some entries, not what
        // they are.
        assertTrue(dashboard.combinedChartFaturamentoDiarioXMetasDiarias.getData().getEntryCount() > 0);
        // visits are not registered and the client class charts are off in this configuration
        assertEquals(View.GONE, dashboard.layoutLineChartAtendimentosXPedidos.getVisibility());
        assertEquals(View.GONE, dashboard.layoutPieChartResumoClassesClientes.getVisibility());

        // the charts draw, each day's point named by its day on the x axis
        View tela = dashboard.getView();
        // Measuring and laying out at a fixed 1080 by 6000 size before drawing gives every chart a
        // real size. The tall height lets the whole screen fit at once, so charts low on the page
        // are drawn too.
        tela.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        tela.layout(0, 0, 1080, 6000);
        tela.draw(new Canvas(Bitmap.createBitmap(1080, 6000, Bitmap.Config.ARGB_8888)));
        // This is the expected label for x index 1. The day shown is the index plus one, and the
        // month is Calendar's zero-based MONTH plus one, so in March this is "2/3".
        String dia2 = String.format("2/%d", Calendar.getInstance().get(Calendar.MONTH) + 1);
        assertEquals(dia2, dashboard.combinedChartFaturamentoDiarioXMetasDiarias.getXAxis().getValueFormatter().getFormattedValue(1f, null));
        assertEquals(dia2, dashboard.barChartFaturamentoDiarioXMetasDiarias.getXAxis().getValueFormatter().getFormattedValue(1f, null));
        // The left axis formats values as Brazilian currency: 1000 becomes "R$ 1.000,00", with a
        // dot for thousands and a comma for cents.
        assertEquals("R$ 1.000,00", dashboard.combinedChartFaturamentoDiarioXMetasDiarias.getAxisLeft().getValueFormatter().getFormattedValue(1000f, null));
    }

    @Test
    public void abreOPainelNoMenuPrincipal() {
        // An empty activity taken through its whole start-up serves only as the context that
        // starts the next screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DashboardActivityComponentes.startActivity(host);

        // The shadow records the intent the host started, and its target class must be the main
        // menu.
        assertEquals(MenuSliderActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
