/*
 * Tests campaigns through Robolectric: the menu fragment that lists the campaigns in force, the
 * launch screen that shows how many times the cart allows each one, the separate screen for
 * campaigns built from distinct products, and the service's check of the selections. Every test
 * starts from the data loaded by DadosCampanhas plus two cart rows. After each action it waits for
 * the background tasks before reading row texts, counts and the flex debit total. Rows are
 * compared as joined strings, so the assertions depend on label order and line breaks.
 */
package br.com.welsano.catalogo.activitys.campanhas;

import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.esperarTarefas;
import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.linha;
import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.noCarrinho;
import static br.com.welsano.catalogo.activitys.campanhas.DadosCampanhas.textos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.Carrinho;
import br.com.welsano.catalogo.repositorio.RepoCarrinho;
import br.com.welsano.catalogo.service.CampanhaService;
import br.com.welsano.catalogo.service.resultservice.MessageCodeEnum;

/**
 * Campaigns: those in force (menu), and those the cart releases, chosen on the order entry.
 */
@RunWith(RobolectricTestRunner.class)
public class CampanhasTest {

    /**
     * One application context is used by the data setup, the services and the repositories alike.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void prepara() throws Exception {
        // Products 1 and 2 go into the cart; the availability figures below follow from their
        // quantities, 24 and 10. C1 needs 6 soaps, so it is available 24 / 6 = 4 times.
        DadosCampanhas.carregar(context);
        noCarrinho(context, 1, 24, 240);
        noCarrinho(context, 2, 10, 30);
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins the texts of the row at the given position, so contains and endsWith look at a whole
     * card, labels and line breaks included.
     */
    private static String campanha(RecyclerView lista, int posicao) {
        return textos(linha(lista, posicao));
    }

    private static void tocar(RecyclerView lista, int posicao, int botao) {
        linha(lista, posicao).findViewById(botao).performClick();
    }

    @Test
    public void menuListaAsCampanhasVigentesComSeusProdutos() throws Exception {
        // The fragment is hosted in a plain activity and committed at once, so its views exist
        // before the test waits on its tasks.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new CampanhasFragment()).commitNow();
        esperarTarefas();

        assertEquals("3", texto(host, R.id.tvQuantidadeDeCampanhas));
        RecyclerView lista = host.findViewById(R.id.recyclerView);
        // The first card shows code, description, validity, the flex debit per selection, and the
        // sold and bonused products, with quantities written with a decimal comma.
        assertTrue(campanha(lista, 0), campanha(lista, 0).contains("C1 - Leve 6 sabões e ganhe 1 esponja\n"
                + "Válida até \n31/12/2099\n*Cada campanha selecionada irá gerar um débito de R$ 1,50 no flex.\n"
                + "Vende:\n6,00 - 5001-SABAO EM PO 1KG\n\nBonifica:\n1,00 - 5003-ESPONJA DUPLA FACE\n"));
        assertTrue(campanha(lista, 1).contains("R$ 100,00 em produtos"));
        assertTrue(campanha(lista, 2).contains("2,00 unidade(s) de sua escolha entre os itens abaixo.\n5003-ESPONJA DUPLA FACE\n5004-PANO DE PRATO\n"));
    }

    @Test
    public void lancaCampanhasQueOCarrinhoLiberaEAsPorProdutosDistintosPelaSuaTela() throws Exception {
        ActivityController<CampanhasLancamentoActivity> tela = Robolectric.buildActivity(CampanhasLancamentoActivity.class).setup();
        CampanhasLancamentoActivity activity = tela.get();
        esperarTarefas();
        RecyclerView lista = activity.findViewById(R.id.recyclerView);
        assertEquals("3", texto(activity, R.id.tvQuantidadeDeCampanhas));
        assertTrue(campanha(lista, 0).endsWith("Disponíveis: \n4\nSelecionadas: \n0\n"));

        // Adding C1 once lowers its availability from 4 to 3 and puts its 1,50 on the flex debit
        // total.
        tocar(lista, 0, R.id.tvAdicionarCampanha);
        esperarTarefas();
        assertEquals("Campanha c1 - Leve 6 sabões e ganhe 1 esponja adicionada.", ShadowToast.getTextOfLatestToast());
        assertTrue(campanha(lista, 0).endsWith("Disponíveis: \n3\nSelecionadas: \n1\n"));
        assertEquals("1,50", texto(activity, R.id.tvValorDebitoFlex));
        // The mix shares the soap with C1: (24 - 6 + 10) / 10 leaves 2.
        assertTrue(campanha(lista, 2).endsWith("Disponíveis: \n2\nSelecionadas: \n0\n"));

        // C3 is not added from the list. The tap starts
        // CampanhasLancamentoPorProdutosDistintosActivity, which the test builds from the started
        // intent so the bonused items can be chosen there.
        tocar(lista, 2, R.id.tvAdicionarCampanha);
        CampanhasLancamentoPorProdutosDistintosActivity distintos = Robolectric.buildActivity(CampanhasLancamentoPorProdutosDistintosActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        esperarTarefas();
        assertEquals("C3 - Mix limpeza", texto(distintos, R.id.tvDescricaoCampanha));
        assertEquals("5001-SABAO EM PO 1KG\n5002-DETERGENTE 500ML\n", texto(distintos, R.id.tvVenda));
        RecyclerView bonificados = distintos.findViewById(R.id.recyclerViewProdutosBonificados);
        assertEquals(2, bonificados.getAdapter().getItemCount());
        assertEquals("5004-PANO DE PRATO\n6,00 UN\n", textos(linha(bonificados, 1)));

        // Choosing the menu item writes the campaign and finishes the screen.
        shadowOf(distintos).clickMenuItem(R.id.btnSelecionarCampanha);
        esperarTarefas();
        assertEquals("Campanha selecionada com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(distintos.isFinishing());

        // The launch screen is paused and resumed so it shows the choice made on the other screen.
        // C3 then has 1 left and 1 selected, and the debit goes from 1,50 to 7,00, so C3 adds
        // 5,50.
        tela.pause().resume();
        esperarTarefas();
        assertTrue(campanha(lista, 2).endsWith("Disponíveis: \n1\nSelecionadas: \n1\n"));
        assertEquals("7,00", texto(activity, R.id.tvValorDebitoFlex));
    }

    @Test
    public void removeUmaCampanhaOuTodasAsSelecionadas() throws Exception {
        // Selections are made through the service before the screen opens, the first listed
        // campaign twice and the second once, so the screen starts with those counts.
        CampanhaService campanhaService = new CampanhaService(context);
        campanhaService.loadVCampanhaDisponiveisComSuasDependencias();
        campanhaService.adicionarCampanha(campanhaService.getVCampanhaList().get(0));
        campanhaService.adicionarCampanha(campanhaService.getVCampanhaList().get(0));
        campanhaService.adicionarCampanha(campanhaService.getVCampanhaList().get(1));
        CampanhasLancamentoActivity activity = Robolectric.buildActivity(CampanhasLancamentoActivity.class).setup().get();
        esperarTarefas();
        RecyclerView lista = activity.findViewById(R.id.recyclerView);

        // Removing from the first card takes away one of its two selections.
        tocar(lista, 0, R.id.tvRemoverCampanha);
        esperarTarefas();
        assertTrue(campanha(lista, 0).endsWith("Selecionadas: \n1\n"));

        // Remove-all asks first, and only the positive button clears every selection. That hides
        // the remove action and brings the debit back to 0,00.
        shadowOf(activity).clickMenuItem(R.id.btnRemoverTodasCampanhasSelecionadas);
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Você deseja remover todas as campanhas selecionadas?", shadowOf(pergunta).getMessage().toString());
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperarTarefas();
        assertFalse(campanha(lista, 0).contains("Remover"));
        assertTrue(campanha(lista, 1).endsWith("Selecionadas: \n0\n"));
        assertEquals("0,00", texto(activity, R.id.tvValorDebitoFlex));
    }

    @Test
    public void campanhasSelecionadasAlemDoQueOCarrinhoLiberaSaoInvalidas() {
        // Four selections of the first campaign equal what 24 units allow at 6 each, so validation
        // passes. Cutting product 1's cart row to 12 units leaves room for only 2, and the same
        // four selections then become invalid with no other change.
        CampanhaService campanhaService = new CampanhaService(context);
        campanhaService.loadVCampanhaDisponiveisComSuasDependencias();
        for (int i = 0; i < 4; i++) campanhaService.adicionarCampanha(campanhaService.getVCampanhaList().get(0));
        assertEquals(MessageCodeEnum.MSGCampanhasOK, campanhaService.validarCampanhasSelecionadas().getMessageCodeEnum());

        RepoCarrinho repoCarrinho = new RepoCarrinho(context);
        Carrinho sabao = repoCarrinho.findFirst("fKProduto = ?", 1);
        sabao.setQuantidadeTotal(12);
        repoCarrinho.update(sabao);

        assertEquals(MessageCodeEnum.MSGCampanhaSelecionadaInvalida, campanhaService.validarCampanhasSelecionadas().getMessageCodeEnum());
    }
}
