/*
 * Builds catalogue data and attaches ProdutosCatalogoFragment before each test. The tests then act
 * on the second row of the product RecyclerView and check the cart through
 * DadosCatalogo.carrinho(). The add and remove buttons change the cart one package at a time, and
 * the summary below the list follows it. The cart menu item and a row click each start another
 * activity, which is read through the shadow's next started intent. Every click that posts work is
 * followed by idle().
 */
package br.com.welsano.catalogo.activitys.produtoscatalogo;

import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.carrinho;
import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.hospedar;
import static br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.adicionarprodutos.AdicionarItemActivity;
import br.com.welsano.catalogo.activitys.carrinho.CarrinhoActivity;
import br.com.welsano.catalogo.activitys.catalogonew.DadosCatalogo;

/**
 * O catálogo de produtos: os botões de cada produto põem e tiram embalagens do carrinho mostrado
 * abaixo da lista.
 */
@RunWith(RobolectricTestRunner.class)
public class ProdutosCatalogoFragmentTest {

    private Activity activity;

    @Before
    public void abrir() {
        // Data is created with false, and the fragment is attached to a fresh host for each test.
        DadosCatalogo.criar(false);
        activity = hospedar(new ProdutosCatalogoFragment());
    }

    /** A caneta é a segunda da lista: sem pedidos, a ordem é a da descrição. */
    private View caneta() {
        // The row is looked up again on every call because the holder at position 1 can be rebound
        // when the list refreshes; the holder is null if that row is not laid out.
        return ((RecyclerView) activity.findViewById(R.id.recyclerViewProdutosCatalogo)).findViewHolderForAdapterPosition(1).itemView;
    }

    /**
     * Clicks a button on the pen's row and runs posted work, so the cart and the row labels are
     * updated.
     */
    private void tocar(int botao) {
        caneta().findViewById(botao).performClick();
        idle();
    }

    @Test
    public void osBotoesPoemETiramEmbalagensDoCarrinho() {
        assertEquals("3 produtos", ((TextView) activity.findViewById(R.id.tvTotalPesquisa)).getText().toString());
        // Two adds put two packages in the cart.
        tocar(R.id.btnAdicionarProduto);
        tocar(R.id.btnAdicionarProduto);

        // Two packages give 24 units, and one removal below leaves 12, so each package holds 12.
        assertEquals(24, carrinho().get(0).getQuantidadeTotal(), 0);
        assertEquals("2", ((TextView) caneta().findViewById(R.id.tvQuantidadeDeEmbalagensAdicionadas)).getText().toString());
        // The summary shows the cart total in pt-BR money format.
        assertEquals("R$ 60,00", ((TextView) activity.findViewById(R.id.tvValorTotalResumoCarrinho)).getText().toString());
        // The cart menu item starts CarrinhoActivity; only the started intent is checked, and no
        // activity is built from it.
        activity.getFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(R.id.btnCarrinho));
        assertEquals(CarrinhoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tocar(R.id.btnRemoverPrduto);
        assertEquals(12, carrinho().get(0).getQuantidadeTotal(), 0);
        tocar(R.id.btnRemoverPrduto);
        // Removing the last package leaves no cart entry, so carrinho() returns null and the
        // summary layout is hidden.
        assertNull(carrinho());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutResumo).getVisibility());

        // A click on the row itself opens AdicionarItemActivity with the product's id, 1, as the
        // extra.
        caneta().performClick();
        assertEquals(1L, shadowOf(activity).getNextStartedActivity().getLongExtra(AdicionarItemActivity.KEY_FKPRODUTOCATALOGO, 0));
    }

    @Test
    public void semRegistrarVisitasOFiltroNaoOfereceSomenteProdutosDoCliente() {
        // The catalogue data created with false leaves visit registration off, so the filter
        // dialog hides the client-only option.
        activity.getFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(R.id.btnFiltro));
        idle();
        DialogFragment filtro = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_filtros_catalogo_produtos");
        assertEquals(View.GONE, filtro.getView().findViewById(R.id.LayoutFiltroSomenteProdutosDoCliente).getVisibility());

        ((TextView) filtro.getView().findViewById(R.id.etFiltro)).setText("lapis");
        // The total label appends "produtos" even when only one product matches.
        filtro.getView().findViewById(R.id.btnAtivarFiltros).performClick();
        idle();
        assertEquals("1 produtos", ((TextView) activity.findViewById(R.id.tvTotalPesquisa)).getText().toString());
    }
}
