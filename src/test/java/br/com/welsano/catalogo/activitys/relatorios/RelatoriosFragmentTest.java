/*
 * Loads a sales data set, logs a seller in and opens RelatoriosFragment. It waits until the count
 * label has text, because the report fills after the fragment opens. It then narrows the rows
 * through the filter dialog twice, waiting after each apply, because the helper filtrar only opens
 * the dialog, types and applies, with no wait of its own.
 */
package br.com.welsano.catalogo.activitys.relatorios;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import br.com.welsano.catalogo.DadosDeTeste;
import br.com.welsano.catalogo.R;

@RunWith(RobolectricTestRunner.class)
public class RelatoriosFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listaAsVendasDoPeriodoEAplicaOFiltro() throws Exception {
        // The sales data must be loaded before login so the report has rows for the logged seller.
        DadosDeTeste.carregar(context, "vendas");
        DadosDeTeste.login(context, "ana", "123");
        RelatoriosFragment relatorios = new RelatoriosFragment();
        // The fragment is opened with a condition that holds once the count label is set; its
        // fields are read directly from the fragment.
        DadosDeTeste.abrir(relatorios, () -> relatorios.tvQuantidadeRegistros != null && relatorios.tvQuantidadeRegistros.getText().length() > 0);

        // the invoices of the logged seller this month, one row per item
        assertEquals("3", relatorios.tvQuantidadeRegistros.getText().toString());
        // The default report type is product movement.
        assertEquals("Movimentação de produtos", relatorios.tvTipoRelatorio.getText().toString());

        filtrar(relatorios, "caderno");
        // Only one of the three rows matches the text.
        DadosDeTeste.esperar(() -> relatorios.tvQuantidadeRegistros.getText().toString().equals("1"));

        // a text that no sale matches leaves the list empty
        filtrar(relatorios, "grampeador");
        // The wait is on the no-record layout rather than on the count, and the count label is
        // then checked to read zero.
        DadosDeTeste.esperar(() -> relatorios.layoutNenhumRegistro.getVisibility() == View.VISIBLE);
        assertEquals("0", relatorios.tvQuantidadeRegistros.getText().toString());
    }

    /**
     * Opens the filter from the menu, waits for a dialog to be showing, types the text and applies
     * it; the caller waits for the result.
     */
    private static void filtrar(RelatoriosFragment relatorios, String texto) {
        relatorios.onOptionsItemSelected(new RoboMenuItem(R.id.btnFiltro));
        // The wait polls until a dialog exists and is showing, because the dialog can appear after
        // the menu call returns.
        DadosDeTeste.esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog filtro = ShadowDialog.getLatestDialog();
        ((EditText) filtro.findViewById(R.id.etFiltro)).setText(texto);
        filtro.findViewById(R.id.btnAtivarFiltros).performClick();
    }
}
