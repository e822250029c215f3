/*
 * Checks the cart screen against the order data that DadosDePedidos.sincronizar loads into a
 * temporary folder under the name "loja": two lines and their totals, removing one line, clearing
 * the cart and moving on to the order screen. Each test builds a fresh CarrinhoActivity and then
 * waits until the list has an adapter, since the list is filled only after setup.
 */
package br.com.welsano.catalogo.activitys.carrinho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.pedidosdispositivos.DadosDePedidos;
import br.com.welsano.catalogo.activitys.pedidosdispositivos.LancamentoPedidoDispositivoActivity;

/**
 * The cart filled by the catalogue: its items and totals, removing an item, clearing it and going
 * on to the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrinhoActivityTest {

    /**
     * A new folder for each test, deleted afterwards, so one test's synced store never carries
     * into the next.
     */
    @Rule
    public TemporaryFolder armazem = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private CarrinhoActivity activity;
    private RecyclerView lista;

    @Before
    public void abrirOCarrinho() throws Exception {
        DadosDePedidos.sincronizar(context, armazem.getRoot(), "loja");
        activity = Robolectric.buildActivity(CarrinhoActivity.class).setup().get();
        lista = activity.findViewById(R.id.recyclerViewCarrinho);
        // The adapter is set only when the loading work ends, so reading the list before this
        // point would find no adapter.
        DadosDePedidos.esperar(() -> lista.getAdapter() != null);
    }

    private String total() {
        return activity.tvValorTotal.getText().toString();
    }

    /**
     * Accepts the newest alert and then waits for the work it starts, because the list and the
     * totals change only after that work has finished.
     */
    private void confirmar() throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DadosDePedidos.esperarTarefas();
    }

    @Test
    public void itensETotaisRemoverUmItemEFinalizarOPedido() throws Exception {
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("R$ 218,40", total());
        assertEquals("34,000", activity.tvQuantidadeTotalDeItens.getText().toString());

        // Row 0 is created and bound directly instead of through layout, so its remove icon exists
        // and is bound to that row's position.
        RecyclerView.ViewHolder linha = lista.getAdapter().createViewHolder(lista, 0);
        lista.getAdapter().bindViewHolder(linha, 0);
        linha.itemView.findViewById(R.id.tvIconRemoverItem).performClick();
        confirmar();

        assertEquals(1, lista.getAdapter().getItemCount());
        // The removed line was worth 218,40 minus 159,00, that is 59,40.
        assertEquals("R$ 159,00", total());

        // With one line left, finishing opens the order screen; only the recorded intent is
        // checked, and the order activity itself is never run.
        activity.onMenuItemSelected(0, new RoboMenuItem(R.id.btnFinalizarPedido));
        assertEquals(LancamentoPedidoDispositivoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carrinhoLimpoFechaATela() throws Exception {
        // Clearing asks for confirmation first; once confirmed, the empty cart shows a toast and
        // the screen finishes.
        activity.onMenuItemSelected(0, new RoboMenuItem(R.id.btnLimparCarrinho));
        confirmar();

        assertEquals("Nenhum produto foi adicionado no carrinho.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
