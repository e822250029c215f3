/*
 * Tests the quote entry screen. Before each test, base data is loaded, a visit in progress for
 * client 1 is stored, and two cart items are inserted whose totals add up to 120.90. Each test
 * opens the screen through abrir, which waits for background tasks and then draws the screen. It
 * then finishes the quote and checks the saved quotes, the cart, the toast or the dialog. The
 * client of the quote comes from the visit when one exists, and from the screen's picker
 * otherwise.
 */
package br.com.welsano.catalogo.activitys.orcamentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.selects.ClienteSelectActivity;
import br.com.welsano.catalogo.beans.Carrinho;
import br.com.welsano.catalogo.beans.StatusOrcamentoEnum;
import br.com.welsano.catalogo.beans.TipoFreteEnum;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.beans.views.VClienteResumido;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.repositorio.RepoCarrinho;
import br.com.welsano.catalogo.repositorio.RepoVisita;
import br.com.welsano.catalogo.repositorio.views.RepoVOrcamento;

/**
 * The quote's entry from the cart, for the client of the visit in progress or, with no visit,
 * for the client chosen on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LancamentoOrcamentoActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so the tests can count and empty the cart after the screen has used it.
     */
    private RepoCarrinho carrinho;

    @Before
    public void prepara() throws Exception {
        DadosDeTeste.carregar(context);
        // The visit has only a start date, client 1 and user and seller 1. That is the visit in
        // progress whose client the screen shows.
        Visita visita = new Visita();
        visita.setfKCliente(1);
        visita.setfKUsuario(1);
        visita.setfKVendedor(1);
        visita.setDataInicioAtendimento(new Date());
        new RepoVisita(context).insert(visita);

        carrinho = new RepoCarrinho(context);
        // Each row is a product id, a quantity and a unit price. Gross and net totals are quantity
        // times price: 2 × 42.50 = 85.00 and 1 × 35.90 = 35.90, which is 120.90 in all.
        for (double[] item : new double[][]{{1, 2, 42.5}, {2, 1, 35.9}}) {
            Carrinho c = new Carrinho();
            c.setfKProduto((long) item[0]);
            c.setQuantidadeTotal(item[1]);
            // The quantity is held as that many packages of one unit each, so the package count
            // equals the total.
            c.setQuantidadeDeEmbalagens(item[1]);
            c.setQuantidadeDaEmbalagem(1);
            c.setPrecoUnitarioBruto(item[2]);
            c.setPrecoUnitarioLiquido(item[2]);
            c.setValorTotalBruto(item[1] * item[2]);
            c.setValorTotalLiquido(item[1] * item[2]);
            carrinho.insert(c);
        }
    }

    private LancamentoOrcamentoActivity abrir() throws Exception {
        // setup takes the screen through create, start and resume. Waiting lets the background
        // loading finish before the views are drawn.
        LancamentoOrcamentoActivity activity = Robolectric.buildActivity(LancamentoOrcamentoActivity.class).setup().get();
        DadosDeTeste.esperarTarefas();
        DadosDeTeste.desenhar(activity);
        return activity;
    }

    @Test
    public void gravaOOrcamentoDoCarrinhoParaOClienteDoAtendimento() throws Exception {
        LancamentoOrcamentoActivity activity = abrir();
        assertEquals("Mercado Boa Vista Ltda", ((TextView) activity.findViewById(R.id.tvNomeCliente)).getText().toString());
        // The total uses a comma for cents and matches the cart's 120.90.
        assertEquals("120,90", ((TextView) activity.findViewById(R.id.tvValorTotalOrcamento)).getText().toString());

        activity.btnFinalizarOrcamentoOnClick(null);
        // The save runs as background work, so the checks wait for it.
        DadosDeTeste.esperarTarefas();

        assertEquals("Orçamento finalizado com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // A saved quote empties the cart.
        assertEquals(0, carrinho.count());
        List<VOrcamento> orcamentos = new RepoVOrcamento(context).findAll();
        assertEquals(1, orcamentos.size());
        assertEquals(StatusOrcamentoEnum.Aberto, orcamentos.get(0).getStatusEnum());
        assertEquals(1, orcamentos.get(0).getfKCliente());
        assertEquals(120.9, orcamentos.get(0).getValorTotal(), 0.001);
    }

    @Test
    public void gravaOFreteEscolhidoParaAVendaPorRevenda() throws Exception {
        Visita visita = new RepoVisita(context).findFirst();
        // A resale client is set on the visit, so the sale is made through a resale, which is the
        // case whose freight options this test uses.
        visita.setfKClienteRevenda(2);
        new RepoVisita(context).update(visita);
        LancamentoOrcamentoActivity activity = abrir();
        // Picks the no-transport freight type and charges the freight to the resale. The wait lets
        // any work started by the clicks finish before saving.
        activity.findViewById(R.id.rbTipoFreteSemOcorrencia).performClick();
        activity.findViewById(R.id.cbFretePorContaDaRevenda).performClick();
        DadosDeTeste.esperarTarefas();

        activity.btnFinalizarOrcamentoOnClick(null);
        DadosDeTeste.esperarTarefas();

        VOrcamento orcamento = new RepoVOrcamento(context).findFirst();
        assertEquals(TipoFreteEnum.SemOcorrenciaDeTransporte, orcamento.getTipoFreteEnum());
        assertTrue(orcamento.fretePorContaDaRevenda());
    }

    @Test
    public void semAtendimentoOClienteEEscolhidoNaTela() throws Exception {
        // Removing every visit leaves none in progress, so the screen has no client until one is
        // picked.
        new RepoVisita(context).delete();
        LancamentoOrcamentoActivity activity = abrir();
        activity.findViewById(R.id.layoutClienteSelecionado).performClick();
        // The picker is built from the intent the quote screen started, as the app itself would
        // open it.
        ClienteSelectActivity seletor = Robolectric.buildActivity(ClienteSelectActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        DadosDeTeste.esperarTarefas();
        seletor.findViewById(R.id.btnPesquisar).performClick();
        DadosDeTeste.esperarTarefas();
        DadosDeTeste.desenhar(seletor);
        ListView clientes = seletor.findViewById(R.id.listView);
        // The test does not fix the list's order. If the first row is client 2 it is clicked, and
        // otherwise the second row is. This works only with two rows.
        shadowOf(clientes).performItemClick(((VClienteResumido) clientes.getItemAtPosition(0)).getId() == 2 ? 0 : 1);
        DadosDeTeste.esperarTarefas();

        activity.btnFinalizarOrcamentoOnClick(null);
        DadosDeTeste.esperarTarefas();

        assertEquals("Orçamento finalizado com sucesso!", ShadowToast.getTextOfLatestToast());
        List<VOrcamento> orcamentos = new RepoVOrcamento(context).findAll();
        assertEquals(1, orcamentos.size());
        // The quote goes to the client picked on the screen, with the same cart total.
        assertEquals(2, orcamentos.get(0).getfKCliente());
        assertEquals(120.9, orcamentos.get(0).getValorTotal(), 0.001);
    }

    @Test
    public void carrinhoVazioNaoGravaOrcamento() throws Exception {
        LancamentoOrcamentoActivity activity = abrir();
        // The cart is emptied after the screen opened, so finishing looks at the cart as it is at
        // that moment.
        carrinho.delete();

        activity.btnFinalizarOrcamentoOnClick(null);
        DadosDeTeste.esperarTarefas();

        // The dialog shows its messages as rows of a list, and the first row's description is
        // read.
        ListView mensagens = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("Nenhum produto foi adicionado ao carrinho!",
                ((TextView) mensagens.getAdapter().getView(0, null, mensagens).findViewById(R.id.tvDescricaoMensagem)).getText().toString());
        // The screen stays open and no quote is saved.
        assertFalse(activity.isFinishing());
        assertEquals(0, new RepoVOrcamento(context).count());
    }
}
