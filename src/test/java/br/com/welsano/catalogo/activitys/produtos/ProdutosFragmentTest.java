/*
 * Attaches ProdutosFragment through DadosCatalogo.hospedar over the catalogue data from
 * DadosCatalogo.criar. It reads the record count shown on screen, applies a text filter through
 * the filter dialog, and reads the count again. Each step that posts work is followed by idle() so
 * the views are updated before the assertion.
 */
package br.com.welsano.catalogo.activitys.produtos;

import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.hospedar;
import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo;

/**
 * A consulta de produtos lista os produtos e o filtro por texto a restringe.
 */
@RunWith(RobolectricTestRunner.class)
public class ProdutosFragmentTest {

    @Test
    public void oFiltroRestringeAConsulta() {
        // This catalogue data has three products, and the count label shows all of them before any
        // filter.
        DadosCatalogo.criar(true);
        Activity activity = hospedar(new ProdutosFragment());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tvQuantidadeRegistros)).getText().toString());

        // The fragment is taken from the host's fragment manager and given the filter menu item
        // directly; idle() lets the dialog fragment attach so it can be found by tag.
        activity.getFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(R.id.btnFiltro));
        idle();
        DialogFragment filtro = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_filtros_produtos");
        ((TextView) filtro.getView().findViewById(R.id.etFiltro)).setText("azul");
        // Applying the filter reloads the list, and after idle() only the one product matching
        // "azul" is counted.
        filtro.getView().findViewById(R.id.btnAtivarFiltros).performClick();
        idle();

        assertEquals("1", ((TextView) activity.findViewById(R.id.tvQuantidadeRegistros)).getText().toString());
    }
}
