/*
 * Drives the digital catalogue fragment, hosted in a plain activity, over the data written by
 * DadosCatalogo.criar(true). It covers the pager of laminas, the product list of the lamina shown,
 * opening a touched product, and the filter dialog that narrows the laminas by category or by
 * text. Screen work runs at once, and idle() delivers its results before each assertion.
 */
package br.com.welsano.catalogo.activitys.catalogonew;

import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.hospedar;
import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adicionarprodutos.AdicionarItemActivity;

/**
 * O catálogo digital: as lâminas do filtro e os produtos da lâmina mostrada.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogoFragmentTest {

    private Activity activity;

    @Before
    public void abrir() {
        // Passes true as utilizarCatalogoDigital, so the stored settings turn the digital
        // catalogue on.
        DadosCatalogo.criar(true);
        activity = hospedar(new CatalogoFragment());
    }

    private String lamina() {
        return ((TextView) activity.findViewById(R.id.tvDescricaoLamina)).getText().toString();
    }

    private RecyclerView produtos() {
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null; 480 by 800 is a
        // fixed screen size for the rows.
        RecyclerView produtos = activity.findViewById(R.id.recyclerViewProdutos);
        produtos.measure(0, 0);
        produtos.layout(0, 0, 480, 800);
        return produtos;
    }

    @Test
    public void mostraOsProdutosDaLaminaEAbreOProdutoTocado() {
        ViewPager paginas = activity.findViewById(R.id.viewPagerImage);
        // Two pages, one for each lamina in the data: Escrita holds the pen and the pencil,
        // Papelaria the eraser, so page one lists 2 products.
        assertEquals(2, paginas.getAdapter().getCount());
        assertEquals("Página 1 - Escrita", lamina());
        assertEquals(2, produtos().getAdapter().getItemCount());

        paginas.setCurrentItem(1);
        // Changing the page updates the description and the list only through posted work, hence
        // idle before reading them.
        idle();
        assertEquals("Página 2 - Papelaria", lamina());
        produtos().findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdicionarItemActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is the lamina-product link id, not the product id: the eraser on lamina 2 has
        // link 21.
        assertEquals(21L, intent.getLongExtra(AdicionarItemActivity.KEY_FKLAMINAXPRODUTO, 0));
    }

    private DialogFragment filtro() {
        // The menu item is sent to the fragment itself, the first one in the manager; idle lets
        // the dialog fragment be added so it can be found by its tag.
        activity.getFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(R.id.btnFiltro));
        idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_filtros_catalogo");
    }

    @Test
    public void aCategoriaEscolhidaRestringeAsLaminas() {
        DialogFragment filtro = filtro();
        assertEquals("2 categorias", ((TextView) filtro.getView().findViewById(R.id.tvCategorias)).getText().toString());
        RecyclerView categorias = filtro.getView().findViewById(R.id.recylerViewCategorias);
        categorias.measure(0, 0);
        categorias.layout(0, 0, 480, 800);
        // Row 1 is the second category, Escritorio, which in the data belongs only to lamina 1, so
        // applying it leaves one page.
        categorias.findViewHolderForAdapterPosition(1).itemView.performClick();
        filtro.getView().findViewById(R.id.btnAtivarFiltros).performClick();
        idle();

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPagerImage)).getAdapter().getCount());
        assertEquals("Página 1 - Escrita", lamina());
    }

    @Test
    public void oFiltroRestringeAsLaminasEOsProdutos() {
        DialogFragment filtro = filtro();
        ((TextView) filtro.getView().findViewById(R.id.etFiltro)).setText("lapis");
        filtro.getView().findViewById(R.id.btnAtivarFiltros).performClick();
        idle();

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPagerImage)).getAdapter().getCount());
        RecyclerView produtos = produtos();
        assertEquals(1, produtos.getAdapter().getItemCount());
        assertEquals("002 - Lapis Preto", ((TextView) produtos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDescricao)).getText().toString());
    }
}
