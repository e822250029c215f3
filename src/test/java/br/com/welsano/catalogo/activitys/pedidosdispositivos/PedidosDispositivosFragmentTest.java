/*
 * Hosts PedidosDispositivosFragment in a bare activity over data synced into a temporary folder
 * plus one order saved from the cart. Each test then acts on the list through the item popup menu,
 * the confirmation dialog or the filter dialog. The helper listarOPedidoGravado must run first in
 * each test: it fills fragment and lista, and it waits for the background load to set the adapter.
 * Deletion and filtering finish after the click returns, so every check waits with
 * DadosDePedidos.esperar or esperarTarefas before asserting.
 */
package br.com.welsano.catalogo.activitys.pedidosdispositivos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.repositorio.RepoPedido;
import br.com.welsano.catalogo.service.SaldoFlexService;

/**
 * The month's device orders: a blocked order offers unlocking and deletion, and deleting empties
 * the list; the filter dialog narrows the list by the client's text.
 */
@RunWith(RobolectricTestRunner.class)
public class PedidosDispositivosFragmentTest {

    /**
     * Gives each test its own storage root for the sync.
     */
    @Rule
    public TemporaryFolder armazem = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Set by listarOPedidoGravado and read by both tests.
     */
    private PedidosDispositivosFragment fragment;
    private ListView lista;

    /**
     * The flag decides whether the saved order shows as blocked; false makes the popup offer
     * unlocking.
     */
    private void listarOPedidoGravado(boolean enviarAutomatico) throws Exception {
        // Only the store data set is synced, because listing the order needs no freight or tax
        // data.
        DadosDePedidos.sincronizar(context, armazem.getRoot(), "loja");
        // Zero freight keeps the flex check from refusing the save.
        assertTrue(DadosDePedidos.salvarPedido(context, 1, 2, 0, 0, new SaldoFlexService(context)).isSuccess());
        RepoPedido repoPedido = new RepoPedido(context);
        Pedido pedido = repoPedido.findFirst();
        pedido.setEnviarAutomatico(enviarAutomatico);
        // The flag is written back before the fragment is created, because the list reads orders
        // from the database.
        repoPedido.update(pedido);

        // A plain activity hosts the fragment, and commitNow attaches it synchronously so its view
        // exists on the next line.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        fragment = new PedidosDispositivosFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        lista = fragment.getView().findViewById(R.id.listView);
        // The adapter is set only once the list has loaded, so the count cannot be read before
        // this wait.
        DadosDePedidos.esperar(() -> lista.getAdapter() != null);
        assertEquals(1, lista.getAdapter().getCount());
    }

    @Test
    public void pedidoBloqueadoNaListaEExcluido() throws Exception {
        listarOPedidoGravado(false);

        // Clicking the row opens a popup menu, which is read back through the shadow's latest
        // popup.
        lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        Menu opcoes = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // The unlock option is visible only because the order was saved with automatic sending
        // off.
        assertTrue(opcoes.findItem(R.id.btnDesbloquear).isVisible());
        opcoes.performIdentifierAction(R.id.btnExcluir, 0);
        // Deletion goes ahead only when the confirmation dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list reloads after deletion, and the wait ends when the adapter is empty.
        DadosDePedidos.esperar(() -> lista.getAdapter().getCount() == 0);

        assertEquals(0, lista.getAdapter().getCount());
        // An empty list shows the no-record layout, and the order is gone from the database as
        // well.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layoutNenhumRegistro).getVisibility());
        assertEquals(0, new RepoPedido(context).count());
    }

    @Test
    public void filtroPeloTextoDoClienteECancelarVoltaATodos() throws Exception {
        listarOPedidoGravado(true);
        // The filter menu item is passed straight to onOptionsItemSelected, and the dialog is
        // found by its fragment tag once pending tasks have run.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.btnFiltro));
        DadosDePedidos.esperarTarefas();
        View filtro = fragment.getFragmentManager().findFragmentByTag("dialog_filtros_pedidos_dispositivos").getView();

        ((EditText) filtro.findViewById(R.id.etFiltro)).setText("papelaria");
        // The typed text does not match the listed order's client, so applying it leaves zero
        // rows.
        filtro.findViewById(R.id.btnAtivarFiltros).performClick();
        DadosDePedidos.esperarTarefas();
        assertEquals(0, lista.getAdapter().getCount());

        // The filter is reopened before cancelling, and the cancel button is clicked on the view
        // captured when the dialog first opened.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.btnFiltro));
        DadosDePedidos.esperarTarefas();
        filtro.findViewById(R.id.btnCancelar).performClick();
        DadosDePedidos.esperarTarefas();
        // Cancelling drops the text filter, and the one order is listed again.
        assertEquals(1, lista.getAdapter().getCount());
    }
}
