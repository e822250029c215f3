package br.com.welsano.catalogo.activitys.orcamentos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import br.com.welsano.catalogo.beans.Orcamento;
import br.com.welsano.catalogo.beans.OrcamentoItem;
import br.com.welsano.catalogo.beans.StatusOrcamentoEnum;
import br.com.welsano.catalogo.repositorio.RepoOrcamento;
import br.com.welsano.catalogo.repositorio.RepoOrcamentoItem;

/**
 * Test data of the quotes, ERP orders and e-mail screens. The records the sync downloads are in
 * src/test/resources/orcamentos, a store of the stand-in server (stubs/servidor); the app's own
 * download fills the database from it. Quotes, made on the device, are stored through
 * RepoOrcamento.
 */
public final class DadosDeTeste {

    private DadosDeTeste() {
    }

    /**
     * Opens a new database, downloads the store from the stand-in server on loopback and logs in
     * user "joao"; the app's folders (PDFs among them) are made as at its start.
     */
    public static void carregar(Context context) throws Exception {
        // FileProvider keeps each authority's folders in a static cache; every test has its own
        // external files folder, so the cache of an earlier test is dropped.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is needed to reach it. Clearing it
        // forces the next lookup to read the current test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        br.com.welsano.catalogo.DadosDeTeste.sincronizar(context, new File(DadosDeTeste.class.getResource("/orcamentos").toURI()));
        br.com.welsano.catalogo.DadosDeTeste.login(context, "joao", "123");
    }

    /**
     * Runs the main looper until the screen's TransacaoTasks (each shows a ProgressDialog while its
     * work runs on a background thread) have finished.
     */
    public static void esperarTarefas() throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 seconds, before the test fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked. Any other dialog on top, such as an alert, also
            // ends the wait.
            if (!(dialog instanceof ProgressDialog) || !dialog.isShowing()) {
                return;
            }
            // The sleep gives the background thread time to finish before the next idle.
            Thread.sleep(10);
        }
        throw new AssertionError("A tarefa não terminou");
    }

    /**
     * Lays the screen out on a 1080 x 2400 window, so list rows exist and spinners report their
     * selection, then runs the tasks that this starts.
     */
    public static void desenhar(Activity activity) throws InterruptedException {
        View tela = activity.getWindow().getDecorView();
        // EXACTLY fixes the window at 1080 x 2400 whatever the views ask for.
        tela.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        tela.layout(0, 0, 1080, 2400);
        esperarTarefas();
    }

    /**
     * Items come in triples of product id, quantity and unit price. For example, 1, 2, 42.5, 2, 1,
     * 35.9 gives items 1 and 2, worth 85.00 and 35.90. The loop test i + 2 < itens.length ignores
     * a trailing incomplete triple.
     */
    public static long orcamento(Context context, long fKCliente, StatusOrcamentoEnum status, int diasAtras, String observacoes, double... itens) {
        Calendar emissao = Calendar.getInstance();
        // Emission is diasAtras days before today. Validity is always 10 days ahead.
        emissao.add(Calendar.DAY_OF_MONTH, -diasAtras);
        Calendar validade = Calendar.getInstance();
        validade.add(Calendar.DAY_OF_MONTH, 10);

        Orcamento orcamento = new Orcamento();
        orcamento.setDataEmissao(emissao.getTime());
        orcamento.setDataValidade(validade.getTime());
        orcamento.setfKCliente(fKCliente);
        // Seller, billing type and payment form are always 1.
        orcamento.setfKVendedor(1);
        orcamento.setfKTipoDeCobranca(1);
        orcamento.setfKFormaDePagamento(1);
        orcamento.setStatus(status.getValue());
        orcamento.setObservacoes(observacoes);
        // The hash is made from client and day offset, so two quotes with the same pair get the
        // same hash.
        orcamento.setHash("orcamento-" + fKCliente + "-" + diasAtras);
        new RepoOrcamento(context).insert(orcamento);

        RepoOrcamentoItem repoOrcamentoItem = new RepoOrcamentoItem(context);
        for (int i = 0; i + 2 < itens.length; i += 3) {
            OrcamentoItem item = new OrcamentoItem();
            // The quote's id, read after the insert, keys its items.
            item.setfKOrcamento(orcamento.getId());
            item.setSequencia(i / 3 + 1);
            item.setfKProduto((long) itens[i]);
            item.setQuantidadeTotal(itens[i + 1]);
            item.setValorUnitario(itens[i + 2]);
            // The original price equals the unit price, so the items carry no discount.
            item.setPrecoOriginal(itens[i + 2]);
            repoOrcamentoItem.insert(item);
        }
        return orcamento.getId();
    }
}
