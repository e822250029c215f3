/*
 * Opens the ERP invoice detail with an invoice id, the way a commission entry does, over the
 * orcamentos store. It checks the summary fields and the product list, then opens an id that has
 * no record. abrir starts the activity from a plain host, rebuilds it from the recorded intent,
 * and waits until no progress dialog is showing.
 */
package br.com.welsano.catalogo.activitys.faturamento;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.orcamentos.DadosDeTeste;

/**
 * The ERP invoice that a commission entry comes from: header, client, totals and products.
 */
@RunWith(RobolectricTestRunner.class)
public class DetalhesNotaFiscalActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void prepara() throws Exception {
        DadosDeTeste.carregar(context);
    }

    private DetalhesNotaFiscalActivity abrir(long fKNotaFiscal) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DetalhesNotaFiscalActivity.performStartActivity(host, fKNotaFiscal);
        // The activity is built from the host's recorded intent so that it receives the id extra
        // set by performStartActivity.
        DetalhesNotaFiscalActivity activity = Robolectric.buildActivity(DetalhesNotaFiscalActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        DadosDeTeste.esperarTarefas();
        return activity;
    }

    /**
     * Assumes that the id names a TextView in the activity's layout.
     */
    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mostraANotaComOsTotaisDosItensEOsProdutos() throws Exception {
        DetalhesNotaFiscalActivity activity = abrir(7);
        // Invoice number 4521 is shown with a dot grouping the thousands.
        assertEquals("4.521", texto(activity, R.id.tvNumeroNotaFiscal));
        assertEquals("10/05/2024", texto(activity, R.id.tvDataEmissaoNotaFiscal));
        // The client's code and name are joined with " - ".
        assertEquals("101 - Mercado Boa Vista Ltda", texto(activity, R.id.tvNomeCliente));
        assertEquals("559,50", texto(activity, R.id.tvValorProdutos));
        assertEquals("20,00", texto(activity, R.id.tvValorFrete));
        assertEquals("585,00", texto(activity, R.id.tvValorTotalNotaFiscal));
        assertEquals("16,79", texto(activity, R.id.tvValorComissao));

        // The details button hides the summary, renames the action bar and shows the product list.
        activity.findViewById(R.id.btnVisualizarDetalhes).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layoutResumoNotaFiscal).getVisibility());
        assertEquals("Produtos da nota fiscal", activity.getActionBar().getTitle());
        assertEquals("2", texto(activity, R.id.tvQuantidadeRegistros));
        ListView produtos = activity.findViewById(R.id.listView);
        // The row is built straight from the adapter, so the check does not depend on layout.
        View linha = produtos.getAdapter().getView(0, null, produtos);
        assertEquals("Martelo Unha 27mm", ((TextView) linha.findViewById(R.id.tvProduto)).getText().toString());
    }

    @Test
    public void notaQueNaoExisteMostraANotaVazia() throws Exception {
        // Id 99 has no invoice: the screen shows blank fields, a count of "0" and the empty layout
        // rather than failing.
        DetalhesNotaFiscalActivity activity = abrir(99);
        assertEquals("", texto(activity, R.id.tvNumeroNotaFiscal));
        assertEquals("0", texto(activity, R.id.tvQuantidadeRegistros));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNenhumRegistro).getVisibility());
    }
}
