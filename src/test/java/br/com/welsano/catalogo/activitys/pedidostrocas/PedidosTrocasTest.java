/*
 * Robolectric tests for entering product exchanges in the visit in progress. The setup loads the
 * shared campaign data and inserts a visit for client 1 that starts now, and the exchanges are
 * saved under that visit. The lancar helper drives the whole entry flow: the add menu opens the
 * entry screen, the entry screen opens the product selector, a row is clicked, a quantity is typed
 * and the entry is finished. Each step that starts background work is followed by esperarTarefas
 * before the test reads results.
 */
package br.com.welsano.catalogo.activitys.pedidostrocas;

import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.dialogo;
import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.esperarTarefas;
import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.linha;
import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas;
import br.com.welsano.catalogo.activitys.selects.ProdutosResumidoSelectActivity;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.repositorio.RepoPedidoTroca;
import br.com.welsano.catalogo.repositorio.RepoVisita;
import br.com.welsano.catalogo.repositorio.views.RepoVPedidoTroca;

/**
 * Exchanges of products entered during the visit in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class PedidosTrocasTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void prepara() throws Exception {
        // The visit has only a client and a start time. Its id is what the first test uses to
        // count the stored exchanges.
        DadosCampanhas.carregar(context);
        Visita visita = new Visita();
        visita.setfKCliente(1);
        visita.setDataInicioAtendimento(new Date());
        new RepoVisita(context).insert(visita);
    }

    /**
     * Returns the entry activity so that callers can check its dialog, its fields or whether it is
     * finishing. The selector is built from the intent that the entry screen starts while it is
     * being created.
     */
    private static PedidosTrocasLancamentoActivity lancar(Activity trocas, int produto, String quantidade) throws InterruptedException {
        shadowOf(trocas).clickMenuItem(R.id.btnAdicionar);
        PedidosTrocasLancamentoActivity lancamento = Robolectric.buildActivity(PedidosTrocasLancamentoActivity.class, shadowOf(trocas).getNextStartedActivity()).setup().get();
        ProdutosResumidoSelectActivity seletor = Robolectric.buildActivity(ProdutosResumidoSelectActivity.class, shadowOf(lancamento).getNextStartedActivity()).setup().get();
        // The selector fills its list in the background. Clicking before the wait could hit a row
        // that does not exist yet.
        esperarTarefas();
        // produto is a list position in the selector, not a product id.
        shadowOf((ListView) seletor.findViewById(R.id.listView)).performItemClick(produto);
        ((EditText) lancamento.findViewById(R.id.etQuantidade)).setText(quantidade);
        shadowOf(lancamento).clickMenuItem(R.id.btnFinalizarLancamento);
        esperarTarefas();
        return lancamento;
    }

    @Test
    public void lancaTrocasDoAtendimentoERecusaQuantidadeZeroEProdutoRepetido() throws Exception {
        ActivityController<PedidosTrocasActivity> tela = Robolectric.buildActivity(PedidosTrocasActivity.class).setup();
        PedidosTrocasActivity trocas = tela.get();
        esperarTarefas();
        // Before any entry, the list screen shows its empty-state text.
        assertTrue(textos(trocas.findViewById(android.R.id.content)).contains("Nenhum registro"));

        // A quantity of zero is refused with a dialog. The entry screen stays open with the
        // product already chosen, so only the quantity and notes are retyped below.
        PedidosTrocasLancamentoActivity lancamento = lancar(trocas, 1, "0");
        assertTrue(dialogo(), dialogo().contains("A quantidade da troca deve ser maior que zero..."));
        assertEquals("Esponja Dupla Face", ((TextView) lancamento.findViewById(R.id.tvDescricaoProduto)).getText().toString());
        ((EditText) lancamento.findViewById(R.id.etQuantidade)).setText("4");
        ((EditText) lancamento.findViewById(R.id.etObservacoes)).setText("Embalagem rasgada");
        shadowOf(lancamento).clickMenuItem(R.id.btnFinalizarLancamento);
        esperarTarefas();
        assertEquals("Produto adicionado com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(lancamento.isFinishing());

        // The same list position with the default exchange type is a repeat, so a dialog refuses
        // it and the screen does not finish.
        lancamento = lancar(trocas, 1, "2");
        assertTrue(dialogo(), dialogo().contains("O produto 5003 - ESPONJA DUPLA FACE ja foi adicionado com o mesmo tipo de troca."));
        assertFalse(lancamento.isFinishing());
        // Position 0 is a different product, so this entry is accepted.
        lancar(trocas, 0, "1");

        // A stop and restart cycle makes the list screen reload on return. Example: 2 products and
        // 4 + 1 units give "5,00".
        tela.pause().stop().restart().start().resume();
        esperarTarefas();
        assertEquals("2", ((TextView) trocas.findViewById(R.id.tvQuantidadeProdutos)).getText().toString());
        assertEquals("5,00", ((TextView) trocas.findViewById(R.id.tvQuantidadeUnidades)).getText().toString());
        RecyclerView lista = trocas.findViewById(R.id.recyclerViewProdutosTrocas);
        // Position 1 of the list is the first exchange entered, with its type, quantity and notes.
        assertEquals("Opções\n5003 - Esponja Dupla Face\n1 - AVARIA\n4,00\nEmbalagem rasgada\n", textos(linha(lista, 1)));
        // Only two exchanges are stored for the visit, so the refused repeat wrote nothing.
        assertEquals(2, new RepoPedidoTroca(context).findByFKVisita(new RepoVisita(context).findFirst().getId()).size());
    }

    @Test
    public void alteraOTipoDeUmaTrocaLancada() throws Exception {
        PedidosTrocasActivity trocas = Robolectric.buildActivity(PedidosTrocasActivity.class).setup().get();
        esperarTarefas();
        lancar(trocas, 1, "4");

        // Passing an existing VPedidoTroca opens the entry screen to change that exchange rather
        // than to add one.
        PedidosTrocasLancamentoActivity.startActivity(trocas, new RepoVPedidoTroca(context).findFirst());
        PedidosTrocasLancamentoActivity alteracao = Robolectric.buildActivity(PedidosTrocasLancamentoActivity.class, shadowOf(trocas).getNextStartedActivity()).setup().get();
        esperarTarefas();
        ((Spinner) alteracao.findViewById(R.id.spinnerTipoTroca)).setSelection(1);
        esperarTarefas();
        shadowOf(alteracao).clickMenuItem(R.id.btnFinalizarLancamento);
        esperarTarefas();
        assertEquals(2, new RepoVPedidoTroca(context).findFirst().getfKTipoTroca());
    }
}
