/*
 * Tests the month's quote list with its filter, and a quote's detail screen. Setup stores three
 * quotes through DadosDeTeste.orcamento. The first is an open quote for client 1 with two items
 * totalling 120.90, whose id is kept in aberto. The second is a finished quote for client 2. The
 * third is an open one moved 40 days back. abrir opens the detail screen the way the app does: the
 * start helper is called from a host, and the activity is built from the intent it recorded.
 * confirmar taps the newest dialog's positive button and waits, and mensagem reads that dialog's
 * first message row.
 */
package br.com.welsano.catalogo.activitys.orcamentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.selects.TransportadoraSelectActivity;
import br.com.welsano.catalogo.beans.Orcamento;
import br.com.welsano.catalogo.beans.OrcamentoItem;
import br.com.welsano.catalogo.beans.StatusOrcamentoEnum;
import br.com.welsano.catalogo.beans.TipoFreteEnum;
import br.com.welsano.catalogo.beans.Transportadora;
import br.com.welsano.catalogo.beans.views.VOrcamento;
import br.com.welsano.catalogo.repositorio.RepoOrcamento;
import br.com.welsano.catalogo.repositorio.RepoOrcamentoItem;
import br.com.welsano.catalogo.repositorio.RepoPedido;
import br.com.welsano.catalogo.repositorio.RepoPedidoItem;
import br.com.welsano.catalogo.repositorio.views.RepoVOrcamento;
import br.com.welsano.catalogo.repositorio.views.RepoVPedido;
import br.com.welsano.catalogo.service.OrcamentoService;

/**
 * The quotes of the device: the month's list and its filter, and a quote's details with its
 * actions (order from the quote, product editing, PDF, cancellation).
 */
@RunWith(RobolectricTestRunner.class)
public class OrcamentosTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Id of the open in-month quote with two items. Most tests act on it.
     */
    private long aberto;

    @Before
    public void prepara() throws Exception {
        DadosDeTeste.carregar(context);
        // After the note come product, quantity and price for each item: 2 × 42.50 + 1 × 35.90 =
        // 120.90.
        aberto = DadosDeTeste.orcamento(context, 1, StatusOrcamentoEnum.Aberto, 0, "Entrega na loja", 1, 2, 42.5, 2, 1, 35.9);
        DadosDeTeste.orcamento(context, 2, StatusOrcamentoEnum.Finalizado, 0, null, 1, 3, 42.5);
        // last month's quote is outside the filter's period
        DadosDeTeste.orcamento(context, 1, StatusOrcamentoEnum.Aberto, 40, null, 2, 1, 35.9);
    }

    private DetalhesOrcamentoActivity abrir(long id) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper takes the quote's view row, loaded by its primary key.
        DetalhesOrcamentoActivityComponentes.performStartActivity(host, new RepoVOrcamento(context).findByPrimaryKey(id));
        // The detail screen is built from the intent the host just started, so it reads the same
        // extras the app passes.
        DetalhesOrcamentoActivity activity = Robolectric.buildActivity(DetalhesOrcamentoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        DadosDeTeste.desenhar(activity);
        return activity;
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirmar() throws Exception {
        // Taps the positive button of the newest dialog and waits for the work it starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DadosDeTeste.esperarTarefas();
    }

    private static String mensagem() {
        ListView mensagens = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The first row of the newest dialog's message list holds the text the tests compare.
        return ((TextView) mensagens.getAdapter().getView(0, null, mensagens).findViewById(R.id.tvDescricaoMensagem)).getText().toString();
    }

    @Test
    public void consultaDoMesFiltradaPeloClienteAbreODetalhe() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrcamentosFragment fragment = new OrcamentosFragment();
        // commitNow attaches the fragment at once, so its view exists before the waits.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        DadosDeTeste.esperarTarefas();
        DadosDeTeste.esperarTarefas();
        ListView lista = fragment.getView().findViewById(R.id.listView);
        // Two of the three quotes fall in the current month. The one 40 days back is left out.
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("2", ((TextView) fragment.getView().findViewById(R.id.tvQuantidadeRegistros)).getText().toString());

        // The filter is opened by handing the fragment a fake menu item with the filter's id.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.btnFiltro));
        DadosDeTeste.esperarTarefas();
        // The filter dialog is found by its fragment tag.
        View filtro = fragment.getFragmentManager().findFragmentByTag("dialog_filtros_orcamentos").getView();
        ((EditText) filtro.findViewById(R.id.etFiltro)).setText("boa vista");
        filtro.findViewById(R.id.btnAtivarFiltros).performClick();
        DadosDeTeste.esperarTarefas();
        // "boa vista" matches only client 1's in-month quote.
        assertEquals(1, lista.getAdapter().getCount());

        lista.performItemClick(null, 0, 0);
        Intent detalhe = shadowOf(host).getNextStartedActivity();
        assertEquals(DetalhesOrcamentoActivity.class.getName(), detalhe.getComponent().getClassName());
        // The started intent carries the clicked quote's view row as a serializable extra, and its
        // id is aberto.
        assertEquals(aberto, ((VOrcamento) detalhe.getSerializableExtra("ARG_VORCAMENTO")).getId());
    }

    @Test
    public void geraOPedidoDoOrcamentoEFinalizaO() throws Exception {
        DetalhesOrcamentoActivity activity = abrir(aberto);
        // The client is shown as its code, a dash and its name.
        assertEquals("101 - Mercado Boa Vista Ltda", texto(activity, R.id.tvNomeCliente));
        assertEquals("120,90", texto(activity, R.id.tvValorTotalOrcamento));
        assertEquals("Entrega na loja", texto(activity, R.id.tvObservacoesDoOrcamento));
        assertEquals("2", texto(activity, R.id.tvQuantidadeRegistros));

        activity.btnGerarPedidoOnClick(null);
        // Generating the order asks first, and the order is made only after the positive answer.
        confirmar();

        assertEquals("Pedido gerado com sucesso.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The order's product total equals the quote's 120.90.
        assertEquals(120.9, new RepoVPedido(context).findFirst().getValorTotalProdutos(), 0.001);
        // Generating the order marks the quote as finished.
        assertEquals(StatusOrcamentoEnum.Finalizado, new RepoVOrcamento(context).findByPrimaryKey(aberto).getStatusEnum());

        // the finished quote gives no second order
        activity = abrir(aberto);
        activity.btnGerarPedidoOnClick(null);
        confirmar();
        assertEquals("O orçamento já foi finalizado, não será possível gerar novo pedido.", mensagem());
        assertEquals(1, new RepoPedido(context).count());
    }

    @Test
    public void oPedidoDeUmItemComDescontoTemOBrutoAoPrecoOriginal() {
        RepoOrcamentoItem repoItem = new RepoOrcamentoItem(context);
        // The quote's id fills the placeholder, and product 1 is the item with 2 units at 42.50.
        OrcamentoItem item = repoItem.find("fKOrcamento = ? and fKProduto = 1", aberto).get(0);
        // An original price of 50 with a total discount of 15 on 2 units gives 85, the item's
        // price. The order's gross total must use the original price: 2 × 50 = 100, not 85.
        item.setPrecoOriginal(50);
        item.setDescontoTotal(15);
        repoItem.update(item);

        // The service is called directly, without any screen.
        assertTrue(new OrcamentoService(context).gerarPedidoDoOrcamento(aberto).isSuccess());
        assertEquals(100, new RepoPedidoItem(context).find("fKProduto = 1").get(0).getValorTotalBruto(), 0.001);
    }

    @Test
    public void emEdicaoNaoGeraPedidoERemoverUmItemRefazOTotal() throws Exception {
        DetalhesOrcamentoActivity activity = abrir(aberto);
        // The details are opened before editing starts, so the item list and the editing options
        // are on screen.
        activity.findViewById(R.id.btnVisualizarDetalhes).performClick();
        activity.btnIniciarEdicaoProdutosOnClick(null);
        DadosDeTeste.desenhar(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutOpcoesAdicionarProdutos).getVisibility());

        // While the products are being edited, asking for an order gives a refusal and the screen
        // stays open.
        activity.btnGerarPedidoOnClick(null);
        confirmar();
        assertTrue(mensagem().endsWith("está sendo editado. Para prosseguir você deve finalizar a edição do orçamento!"));
        assertFalse(activity.isFinishing());

        ListView itens = activity.findViewById(R.id.listView);
        // The remove icon of the first row on screen is passed as the clicked view. That row is
        // the 35.90 item, so 120.90 − 35.90 = 85.00 remains.
        activity.btnDeleteItemOnClick(itens.getChildAt(0).findViewById(R.id.ivRemoverItem));
        // The first confirm approves the removal, and the next dialog reports it. The second
        // confirm closes that report.
        confirmar();
        assertEquals("Ítem 5002 - ALICATE UNIVERSAL 8 do orçamento foi excluído com sucesso", mensagem());
        confirmar();
        assertEquals("1", texto(activity, R.id.tvQuantidadeRegistros));
        assertEquals("85,00", texto(activity, R.id.tvValorTotalOrcamento));

        // Ending the edit brings the start-edit button back, and no order was made at any step.
        activity.btnTerminarEdicaoProdutosOnClick(null);
        DadosDeTeste.esperarTarefas();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnIniciarEdicaoProdutos).getVisibility());
        assertEquals(0, new RepoPedido(context).count());
    }

    @Test
    public void transportadoraDoOrcamentoVemMarcadaEOTipoDeFreteEGravado() throws Exception {
        Orcamento orcamento = new RepoOrcamento(context).findByPrimaryKey(aberto);
        // Carrier 2 is stored on the quote, so the picker must open with it selected.
        orcamento.setfKTransportadora(2);
        new RepoOrcamento(context).update(orcamento);
        DetalhesOrcamentoActivity activity = abrir(aberto);
        activity.btnAlterarTransportadoraOnClick(null);
        TransportadoraSelectActivity tela = Robolectric.buildActivity(TransportadoraSelectActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        DadosDeTeste.esperarTarefas();
        DadosDeTeste.desenhar(tela);
        assertEquals("EXPRESSO SUL LTDA", ((Transportadora) ((Spinner) tela.findViewById(R.id.spinnerTransportadoras)).getSelectedItem()).getNome());

        tela.findViewById(R.id.rbTipoFreteSemOcorrencia).performClick();
        // Confirm is tapped twice in a row. The check below makes sure neither tap raised the
        // invalid-value toast.
        tela.btnConfirmarOnClick(null);
        tela.btnConfirmarOnClick(null);
        assertFalse(ShadowToast.showedToast("Valor informado não é válido."));
        DadosDeTeste.esperarTarefas();
        // The freight type picked on the carrier screen is saved to the quote.
        assertEquals(TipoFreteEnum.SemOcorrenciaDeTransporte, new RepoVOrcamento(context).findByPrimaryKey(aberto).getTipoFreteEnum());
    }

    @Test
    public void pdfParaVerECanceladoNaoSeEdita() throws Exception {
        DetalhesOrcamentoActivity activity = abrir(aberto);
        activity.btnVisualizarPDFOnClick(null);
        // The started intent wraps the view intent in EXTRA_INTENT. The PDF is offered as a
        // content URI.
        Intent ver = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        assertEquals("application/pdf", ver.getType());
        assertEquals("content", ver.getData().getScheme());

        // Cancelling asks first. After the positive answer the screen closes and the quote is
        // marked cancelled.
        activity.btnCancelarOrcamentoOnClick(null);
        confirmar();
        assertTrue(activity.isFinishing());
        assertEquals(StatusOrcamentoEnum.Cancelado, new RepoVOrcamento(context).findByPrimaryKey(aberto).getStatusEnum());

        activity = abrir(aberto);
        assertEquals("Cancelado", texto(activity, R.id.tvStatus));
        activity.btnIniciarEdicaoProdutosOnClick(null);
        DadosDeTeste.esperarTarefas();
        // A cancelled quote is refused editing with the finished-quote message, and the editing
        // area stays hidden.
        assertEquals("O orçamento já foi finalizado e não poderá ser editado.", mensagem());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutProdutosEmEdicao).getVisibility());
    }
}
