/*
 * Drives the order entry screen over data synced from the pedidos fixture stores into a per-test
 * temporary folder, then checks what it shows and what it saves. abrir must run before lancar: it
 * copies the chosen stores, syncs them, logs in and writes the cart, and only then does lancar
 * build the screen and wait for its loading. Tests choose client and carrier through the activity
 * and its spinners, type through digitar and finish through the menu item. Outcomes are read from
 * dialogs, toasts, the finishing state and the pedidos table. Configuration changes are written
 * before lancar so the screen reads them when it opens.
 */
package br.com.welsano.catalogo.activitys.pedidosdispositivos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.repositorio.RepoPedido;
import br.com.welsano.catalogo.repositorio.RepoVisita;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.service.ClienteService;

/**
 * The order entry screen on the cart: client, carrier, freight policy with a flex discount, and the
 * checks it makes before the order is saved; with visit recording, the visit's client and sale
 * purpose.
 */
@RunWith(RobolectricTestRunner.class)
public class LancamentoPedidoDispositivoActivityTest {

    /**
     * A fresh folder per test receives the copied store files, so one test's sync never leaks into
     * another.
     */
    @Rule
    public TemporaryFolder armazem = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by lancar. The helpers below read views from it, so they must run after it.
     */
    private LancamentoPedidoDispositivoActivity activity;

    private void abrir(String... lojas) throws Exception {
        DadosDePedidos.sincronizar(context, armazem.getRoot(), lojas);
    }

    /**
     * Waits until the payment spinner has an adapter, then until no progress dialog has been
     * showing for several rounds in a row, since one task may start another.
     */
    private void lancar() throws InterruptedException {
        activity = Robolectric.buildActivity(LancamentoPedidoDispositivoActivity.class).setup().get();
        Spinner formas = activity.findViewById(R.id.spinnerFormaDePagamento);
        DadosDePedidos.esperar(() -> formas.getAdapter() != null);
        DadosDePedidos.esperarTarefas();
    }

    private void finalizar() throws InterruptedException {
        // Feature id 0 is the options-panel window feature, the path a tapped menu item takes. The
        // wait that follows lets the save task run.
        activity.onMenuItemSelected(0, new RoboMenuItem(R.id.btnFinalizarPedido));
        DadosDePedidos.esperarTarefas();
    }

    /**
     * O aviso entre os diálogos mostrados (o de progresso de uma tarefa pode vir depois dele).
     */
    private AlertDialog aviso(String mensagem) {
        // Scans every dialog shown so far in the test, not just the latest, and matches the
        // message exactly. The first match is returned, and no match fails the test.
        for (android.app.Dialog dialogo : ShadowDialog.getShownDialogs()) {
            if (dialogo instanceof AlertDialog && mensagem.equals(String.valueOf(shadowOf((AlertDialog) dialogo).getMessage()))) {
                return (AlertDialog) dialogo;
            }
        }
        throw new AssertionError("sem o aviso: " + mensagem);
    }

    private String texto(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Typing and then moving focus to the observations field runs what the screen does when a
     * field loses focus. That is where an out-of-range freight value gets corrected, as the 40,00
     * entry below shows.
     */
    private void digitar(int id, String texto) {
        EditText campo = activity.findViewById(id);
        campo.requestFocus();
        campo.setText(texto);
        activity.findViewById(R.id.etObservacoes).requestFocus();
    }

    /**
     * Opens order entry on the freight-policy store, with client 1 and carrier 1 chosen.
     */
    private void lancarComFreteDaPoliticaParaOCliente1() throws Exception {
        abrir("loja", "loja_frete");
        lancar();
        // Client 1 is handed to the screen as the client picker would, and its dependent loads are
        // awaited before the carrier spinner's second entry is chosen.
        activity.onSelectedCliente(new ClienteService(context).findVClienteById(1));
        DadosDePedidos.esperarTarefas();
        ((Spinner) activity.findViewById(R.id.spinnerTransportadoras)).setSelection(1);
        DadosDePedidos.esperarTarefas();
    }

    @Test
    public void pedidoComFreteDaPoliticaEDescontoFlexNoFrete() throws Exception {
        lancarComFreteDaPoliticaParaOCliente1();

        // The freight policy gives 25,00 for this client and carrier and bounds the flex freight,
        // so 40,00 is brought back to 25,00 once focus leaves the field.
        assertEquals("25,00", texto(R.id.tvPolicitaFreteValor));
        digitar(R.id.etValorFreteFlex, "40,00");
        assertEquals("25,00", texto(R.id.etValorFreteFlex));
        digitar(R.id.etValorFreteFlex, "20,00");
        digitar(R.id.etCodigoPedidoCompra, "OC-778");
        // 238,40 and the flex balance 45,00 are the screen's figures for the fixture cart with
        // 20,00 freight.
        assertEquals("238,40", texto(R.id.tvValorTotalPedido));
        assertEquals("45,00", texto(R.id.tvSaldoFlex));

        finalizar();

        assertEquals("Pedido finalizado com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The saved freight is the typed 20, the original is the policy's 25, and the flex
        // discount on freight is 25 − 20 = 5. The integer casts keep the comparison free of
        // decimals.
        assertEquals("20;25;5;OC-778", new RepoPedido(context).getEscalar(
                "select cast(valorFrete as integer) || ';' || cast(valorFreteOriginal as integer) || ';' || cast(descontoFlexFrete as integer) || ';' || codigoPedidoDeCompra from pedidos", null));
    }

    @Test
    public void freteFlexForaDaFaixaAindaEmFocoNaoEGravadoAoFinalizar() throws Exception {
        lancarComFreteDaPoliticaParaOCliente1();

        EditText freteFlex = activity.findViewById(R.id.etValorFreteFlex);
        // Unlike digitar, this leaves the field focused, so the range check only happens on
        // finishing: the order is not saved, and the field is reset to 25,00 with an error.
        freteFlex.requestFocus();
        freteFlex.setText("40,00");
        finalizar();

        assertNull(new RepoPedido(context).findFirst());
        assertFalse(activity.isFinishing());
        assertEquals("25,00", texto(R.id.etValorFreteFlex));
        assertEquals("O frete deve estar entre 0,00 e 25,00", String.valueOf(freteFlex.getError()));
    }

    @Test
    public void semClienteSemTransportadoraOuComClienteBloqueadoOPedidoNaoEGravado() throws Exception {
        abrir("loja");
        lancar();

        // Each finish attempt below fixes the previous complaint and meets the next one: no
        // client, then an invalid billing forecast date, then no carrier.
        finalizar();
        aviso("Antes de finalizar o pedido você deve selecionar o cliente...");

        activity.onSelectedCliente(new ClienteService(context).findVClienteById(1));
        DadosDePedidos.esperarTarefas();
        EditText previsao = activity.findViewById(R.id.etDataPrevisaoFaturamento);
        // Keeps the date the screen filled in, so the invalid date can be undone before the next
        // check.
        String hoje = previsao.getText().toString();
        previsao.setText("01/01/2020");
        finalizar();
        aviso("Data da previsao de faturamento não é válida!");

        previsao.setText(hoje);
        finalizar();
        aviso("Transportadora deve ser selecionada!");

        activity.onSelectedCliente(new ClienteService(context).findVClienteById(2));
        DadosDePedidos.esperarTarefas();
        ((Spinner) activity.findViewById(R.id.spinnerTransportadoras)).setSelection(1);
        DadosDePedidos.esperarTarefas();
        // Visibility 0 is View.VISIBLE, so client 2 is shown as blocked, and finishing opens a
        // dialog instead of saving.
        assertEquals(0, activity.findViewById(R.id.layoutBloqueado).getVisibility());
        finalizar();

        AlertDialog mensagens = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(mensagens.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(new RepoPedido(context).findFirst());
    }

    /**
     * NATIVE graphics make drawing on the signature view produce real pixels for the saved
     * signature.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pedidoSoComAAssinaturaDoCliente() throws Exception {
        abrir("loja");
        RepoConfiguracoes repoConfiguracoes = new RepoConfiguracoes(context);
        Configuracoes configuracoes = repoConfiguracoes.findFirst();
        // The signature requirement is switched on in the configuration before lancar, so the
        // screen picks it up when it opens.
        configuracoes.setSolicitarAssinaturaNoPedido(true);
        repoConfiguracoes.update(configuracoes);
        lancar();
        activity.onSelectedCliente(new ClienteService(context).findVClienteById(1));
        DadosDePedidos.esperarTarefas();
        ((Spinner) activity.findViewById(R.id.spinnerTransportadoras)).setSelection(1);
        DadosDePedidos.esperarTarefas();

        finalizar();
        aviso("O pedido deve ser assinado pelo cliente!");

        activity.findViewById(R.id.layoutAssinatura).performClick();
        DadosDePedidos.esperarTarefas();
        View dialogo = activity.getFragmentManager().findFragmentByTag("dialog_assinar").getView();
        View assinatura = dialogo.findViewById(R.id.svAssinatura);
        // A down at (10,10), a move to (60,40) and an up there draw one stroke. The dialog's
        // confirm button uses the btnAtivarFiltros id.
        assinatura.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assinatura.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        assinatura.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        dialogo.findViewById(R.id.btnAtivarFiltros).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAssinaturaCapturada).getVisibility());

        finalizar();

        assertTrue(activity.isFinishing());
        // The saved order carries the captured signature as a non-empty byte array.
        assertTrue(new RepoPedido(context).findFirst().getAssinatura().length > 0);
    }

    @Test
    public void comRegistroDeAtendimentosOClienteEAFinalidadeVemDoAtendimento() throws Exception {
        abrir("loja", "loja_impostos");
        RepoConfiguracoes repoConfiguracoes = new RepoConfiguracoes(context);
        Configuracoes configuracoes = repoConfiguracoes.findFirst();
        // With visit recording on, the screen takes client and sale purpose from the stored visit
        // for client 1, in state RS with purpose 2, so no client is chosen by hand.
        configuracoes.setRegistrarVisitas(true);
        repoConfiguracoes.update(configuracoes);
        new RepoVisita(context).insertOrUpdate(new Gson().fromJson(
                "{\"fKCliente\": 1, \"fKUsuario\": 1, \"estado\": \"RS\", \"finalidadeDaVenda\": 2}", Visita.class));

        lancar();

        assertEquals("Mercado Bom Preco Ltda", texto(R.id.tvNomeCliente));
        // The visit's purpose 2 shows up as the resale option checked, and with the tax store's
        // data it yields 8,49 of ST in a 226,89 total.
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rbRevenda)).isChecked());
        assertEquals("8,49", texto(R.id.tvValorSt));
        assertEquals("226,89", texto(R.id.tvValorTotalPedido));
    }

    @Test
    public void comRegistroDeAtendimentosESemAtendimentoATelaFecha() throws Exception {
        abrir("loja");
        RepoConfiguracoes repoConfiguracoes = new RepoConfiguracoes(context);
        Configuracoes configuracoes = repoConfiguracoes.findFirst();
        configuracoes.setRegistrarVisitas(true);
        repoConfiguracoes.update(configuracoes);

        // Visit recording is on but no visit exists, so opening the screen warns. Confirming the
        // warning closes the screen, and esperar polls until it is finishing.
        lancar();

        AlertDialog aviso = aviso("Antes de finalizar o pedido é necessário ter um atendimento em andamento!");
        aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DadosDePedidos.esperar(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
