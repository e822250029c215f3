package br.com.welsano.catalogo.activitys.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.welsano.catalogo.DadosDeTeste;
import br.com.welsano.catalogo.R;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void vendasDoMes() throws Exception {
        DadosDeTeste.carregar(context, "vendas");
        DadosDeTeste.login(context, "ana", "123");
    }

    @Test
    public void mostraOMesDoVendedorLogado() {
        DashboardFragment dashboard = new DashboardFragment();
        DadosDeTeste.abrir(dashboard, () -> dashboard.tvValorFaturado != null && dashboard.tvValorFaturado.getText().length() > 0);

        assertEquals("Ana Souza", dashboard.tvNomeVendedor.getText().toString());
        // the other seller's invoice stays out; the open order is the one that no invoice item
        // bills
        assertEquals("Faturado: R$ 1.400,00", dashboard.tvValorFaturado.getText().toString());
        assertEquals("Notas fiscais: 3", dashboard.tvQuantidadeDeNotasFiscais.getText().toString());
        assertEquals("Pedidos em aberto: R$ 500,00", dashboard.tvValorPedidosEmAberto.getText().toString());
        assertTrue(dashboard.combinedChartFaturamentoDiarioXMetasDiarias.getData().getEntryCount() > 0);
        // visits are not registered and the client class charts are off in this configuration
        assertEquals(View.GONE, dashboard.layoutLineChartAtendimentosXPedidos.getVisibility());
        assertEquals(View.GONE, dashboard.layoutPieChartResumoClassesClientes.getVisibility());
    }
}
