/*
 * Exercises the bonus-product screens of an order on the campaign test data loaded before each
 * test: the summary list, item entry through the product picker, and the screen that saves a bonus
 * order from the entered items plus the chosen campaigns' gifts. Item entry keeps entries in a
 * temporary table that the summary reads. Saving the bonus order empties that table and the
 * campaign selection. Screens run their work in background tasks, so each step that loads or saves
 * is followed by esperarTarefas before asserting. Messages are read from the latest dialog or
 * toast.
 */
package br.com.welsano.catalogo.activitys.pedidosbonificados;

import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.dialogo;
import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.esperarTarefas;
import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.linha;
import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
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
import java.util.List;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas;
import br.com.welsano.catalogo.activitys.selects.VLaminaXProdutoResumidoBonificacaoSelectActivity;
import br.com.welsano.catalogo.beans.Pedido;
import br.com.welsano.catalogo.beans.PedidoBonificado;
import br.com.welsano.catalogo.beans.PedidoBonificadoItem;
import br.com.welsano.catalogo.beans.PedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.repositorio.RepoCampanhaSelecionada;
import br.com.welsano.catalogo.repositorio.RepoPedidoBonificado;
import br.com.welsano.catalogo.repositorio.RepoPedidoBonificadoItem;
import br.com.welsano.catalogo.repositorio.RepoPedidoBonificadoItemTemporario;
import br.com.welsano.catalogo.service.CampanhaService;
import br.com.welsano.catalogo.service.PedidoBonificadoService;

/**
 * Bonus products of an order (summary, item entry with the product picker) and the bonus order
 * made from them with the selected campaigns' gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class PedidosBonificadosTest {

    /**
     * Application context shared by the repositories the tests query directly and by the services
     * they call, so the checks read what the screens wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void prepara() throws Exception {
        // Loads the shared campaign fixtures into this context before each test. The products,
        // client and campaigns asserted below come from them.
        DadosCampanhas.carregar(context);
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records activity starts instead of performing them. This method takes the intent
     * the source activity last started, builds the target with it and lets its tasks finish. The
     * intent is consumed, so a second call needs a new start.
     */
    private static <T extends Activity> T abrirAPartirDe(Activity de, Class<T> classe) throws InterruptedException {
        T activity = Robolectric.buildActivity(classe, shadowOf(de).getNextStartedActivity()).setup().get();
        esperarTarefas();
        return activity;
    }

    /**
     * Opens the product picker that the item screen started and clicks the row at the given
     * position. The tests then read the chosen product from the item screen.
     */
    private static void escolher(PedidoBonificadoLancamentoItemActivity item, int posicao) throws InterruptedException {
        VLaminaXProdutoResumidoBonificacaoSelectActivity seletor = abrirAPartirDe(item, VLaminaXProdutoResumidoBonificacaoSelectActivity.class);
        ListView produtos = seletor.findViewById(R.id.listView);
        shadowOf(produtos).performItemClick(posicao);
    }

    /**
     * Writes a temporary bonus item straight to its repository, bypassing the entry screen. The
     * total is computed here, for example 30 × 1,50 = 45,00.
     */
    private static void temporario(Context context, long fKProduto, double quantidade, double valorUnitario) {
        PedidoBonificadoItemTemporario item = new PedidoBonificadoItemTemporario();
        item.setfKProduto(fKProduto);
        item.setQuantidade(quantidade);
        item.setValorUnitario(valorUnitario);
        item.setValorTotal(quantidade * valorUnitario);
        new RepoPedidoBonificadoItemTemporario(context).insert(item);
    }

    @Test
    public void lancaProdutosBonificadosPeloSeletorERecusaOMesmoProdutoDuasVezes() throws Exception {
        ActivityController<PedidoBonificadoResumoActivity> tela = Robolectric.buildActivity(PedidoBonificadoResumoActivity.class).setup();
        PedidoBonificadoResumoActivity resumo = tela.get();
        esperarTarefas();
        // With no temporary items yet, the summary shows its empty message.
        assertTrue(textos(resumo.findViewById(android.R.id.content)).contains("Nenhum registro"));

        shadowOf(resumo).clickMenuItem(R.id.btnAdicionar);
        PedidoBonificadoLancamentoItemActivity item = abrirAPartirDe(resumo, PedidoBonificadoLancamentoItemActivity.class);
        // Position 1 of the picker is the sponge product asserted below, sold in packages of 10
        // units at 1,50 each.
        escolher(item, 1);
        assertEquals("Esponja Dupla Face", texto(item, R.id.tvDescricaoProduto));
        assertEquals("10,00 UN", texto(item, R.id.tvEmbalagem));
        assertEquals("1,50", texto(item, R.id.tvValorUnitario));
        EditText quantidade = item.findViewById(R.id.etQuantidade);
        quantidade.requestFocus();
        // Three packages of 10 units at 1,50 give the 45,00 asserted next: 3 × 10 × 1,50.
        quantidade.setText("3");
        assertEquals("45,00", texto(item, R.id.tvValorTotal));
        shadowOf(item).clickMenuItem(R.id.btnFinalizarLancamento);
        esperarTarefas();
        assertEquals("Produto adicionado com sucesso!", ShadowToast.getTextOfLatestToast());

        // The same product is picked again on the still-open item screen. Saving it must be
        // refused with a duplicate message instead of adding a second row.
        escolher(item, 1);
        shadowOf(item).clickMenuItem(R.id.btnFinalizarLancamento);
        esperarTarefas();
        assertTrue(dialogo(), dialogo().contains("O produto 5003 - ESPONJA DUPLA FACE ja foi adicionado, não é permitido adicionar o mesmo produto."));

        // Running the summary through stop and restart lets it reload from the temporary items,
        // which now hold exactly one row.
        tela.pause().stop().restart().start().resume();
        esperarTarefas();
        assertEquals("1", texto(resumo, R.id.tvQuantidadeProdutos));
        assertEquals("45,00", texto(resumo, R.id.tvValorTotal));
        // The row shows code and description, quantity in units (30,00 from 3 packages of 10),
        // unit value, total and the remove action, each text ending with a newline in this
        // helper's format.
        assertEquals("5003 - Esponja Dupla Face\n30,00\n1,50\n45,00\nRemover\n", textos(linha((RecyclerView) resumo.findViewById(R.id.recyclerView), 0)));
    }

    @Test
    public void produtoSemQuantidadeNaoEGravado() throws Exception {
        PedidoBonificadoLancamentoItemActivity item = Robolectric.buildActivity(PedidoBonificadoLancamentoItemActivity.class).setup().get();
        esperarTarefas();
        // Position 0 picks another product. A zero quantity must be refused before anything is
        // written.
        escolher(item, 0);
        EditText quantidade = item.findViewById(R.id.etQuantidade);
        quantidade.requestFocus();
        quantidade.setText("0");

        // No wait follows the click. The refusal is checked right away, and the temporary table
        // must still be empty.
        shadowOf(item).clickMenuItem(R.id.btnFinalizarLancamento);

        assertTrue(dialogo(), dialogo().contains("A quantidade deve ser maior que zero..."));
        assertEquals(0, new RepoPedidoBonificadoItemTemporario(context).count());
    }

    @Test
    public void pedidoBonificadoDoClienteLevaOsProdutosLancadosEOsBrindesDasCampanhas() throws Exception {
        // A cart item is written first, and the available campaigns are loaded with their
        // dependencies. The first of them is then selected twice.
        DadosCampanhas.noCarrinho(context, 1, 12, 120);
        CampanhaService campanhaService = new CampanhaService(context);
        campanhaService.loadVCampanhaDisponiveisComSuasDependencias();
        campanhaService.adicionarCampanha(campanhaService.getVCampanhaList().get(0));
        campanhaService.adicionarCampanha(campanhaService.getVCampanhaList().get(0));
        // One temporary item of product 3: 30 units at 1,50, a total of 45,00, which is the order
        // total shown before saving.
        temporario(context, 3, 30, 1.5);

        Intent intent = new Intent(context, LancamentoPedidoBonificadoActivity.class).putExtra("KEY_FKCLIENTE", 1L);
        LancamentoPedidoBonificadoActivity activity = Robolectric.buildActivity(LancamentoPedidoBonificadoActivity.class, intent).setup().get();
        esperarTarefas();
        // The client's name and formatted tax id come from client 1, passed in the KEY_FKCLIENTE
        // extra.
        assertEquals("Supermercado Central Ltda", texto(activity, R.id.tvNomeCliente));
        assertEquals("11.444.777/0001-61", texto(activity, R.id.tvCpfCnpj));
        assertEquals("45,00", texto(activity, R.id.tvValorTotalPedido));

        ((EditText) activity.findViewById(R.id.etObservacoes)).setText("Brindes da visita");
        shadowOf(activity).clickMenuItem(R.id.btnFinalizarLancamento);
        esperarTarefas();
        assertEquals("Pedido bonificado gravado com sucesso!", ShadowToast.getTextOfLatestToast());

        PedidoBonificado pedidoBonificado = new RepoPedidoBonificado(context).findFirst();
        assertEquals(1, pedidoBonificado.getfKCliente());
        assertEquals(1, pedidoBonificado.getfKVendedor());
        assertEquals("Brindes da visita", pedidoBonificado.getObservacoes());
        // Two C1 campaigns give 2 more sponges: 32 at 1,50.
        List<PedidoBonificadoItem> itens = new RepoPedidoBonificadoItem(context).findAll();
        // The gifts join the existing row rather than adding one. That leaves a single item whose
        // total is 32 × 1,50 = 48,00.
        assertEquals(1, itens.size());
        assertEquals(32, itens.get(0).getQuantidade(), 0.001);
        assertEquals(48, itens.get(0).getValorTotal(), 0.001);
        // Saving empties the temporary items and the campaign selection, so the next bonus order
        // starts from nothing.
        assertEquals(0, new RepoPedidoBonificadoItemTemporario(context).count());
        assertEquals(0, new RepoCampanhaSelecionada(context).count());
    }

    @Test
    public void semProdutosLancadosNaoHaPedidoBonificado() throws Exception {
        Intent intent = new Intent(context, LancamentoPedidoBonificadoActivity.class).putExtra("KEY_FKCLIENTE", 1L);
        LancamentoPedidoBonificadoActivity activity = Robolectric.buildActivity(LancamentoPedidoBonificadoActivity.class, intent).setup().get();
        esperarTarefas();

        // No temporary items exist, so finishing is refused with a dialog and the screen stays
        // open.
        shadowOf(activity).clickMenuItem(R.id.btnFinalizarLancamento);

        assertTrue(dialogo(), dialogo().contains("Nenhum produto bonificado foi lançado..."));
        assertFalse(activity.isFinishing());
        Pedido pedido = new Pedido();
        pedido.setfKCliente(1);
        pedido.setDataEmissao(new Date());
        // Called directly, the service also returns null for an order with no entered items, and
        // no bonus order row is written either way.
        assertNull(new PedidoBonificadoService(context).gerarPedidoBonificadoWithPedido(pedido));
        assertEquals(0, new RepoPedidoBonificado(context).count());
    }
}
