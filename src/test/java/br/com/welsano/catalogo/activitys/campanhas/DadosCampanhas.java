package br.com.welsano.catalogo.activitys.campanhas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import br.com.welsano.catalogo.beans.Carrinho;
import br.com.welsano.catalogo.repositorio.RepoCarrinho;

/**
 * Data of the campaign, bonus order and exchange tests: the records are a store of the stand-in
 * server (stubs/servidor) in src/test/resources/campanhas, downloaded by the app's own sync; the
 * user "ana" then logs in. The cart, made on the device, is filled through RepoCarrinho.
 */
public final class DadosCampanhas {

    private DadosCampanhas() {
    }

    public static void carregar(Context context) throws Exception {
        // getResource resolves from the test classpath, and toURI into a File only works while the
        // resources sit in a directory, not inside a jar. Sync comes before login because the user
        // record arrives with the sync.
        br.com.welsano.catalogo.DadosDeTeste.sincronizar(context, new File(DadosCampanhas.class.getResource("/campanhas").toURI()));
        br.com.welsano.catalogo.DadosDeTeste.login(context, "ana", "123");
    }

    /** A cart line of the product: quantity in units and its net value. */
    public static void noCarrinho(Context context, long fKProduto, double quantidade, double valor) {
        // Only product, quantity and net value are set. Any other field of the line keeps the
        // bean's default.
        Carrinho carrinho = new Carrinho();
        carrinho.setfKProduto(fKProduto);
        carrinho.setQuantidadeTotal(quantidade);
        carrinho.setValorTotalLiquido(valor);
        new RepoCarrinho(context).insert(carrinho);
    }

    /** Runs the main looper until the screen's TransacaoTasks have finished. */
    public static void esperarTarefas() throws InterruptedException {
        // The wait is capped at 1000 rounds of 10 ms, about 10 s, so a task that never ends fails
        // the test instead of hanging it.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The loop also ends when no dialog was ever shown, since null is no ProgressDialog.
            if (!(dialog instanceof ProgressDialog) || !dialog.isShowing()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("A tarefa não terminou");
    }

    /** The visible texts below the view, one a line. */
    public static String textos(View view) {
        StringBuilder texto = new StringBuilder();
        juntar(view, texto);
        return texto.toString();
    }

    private static void juntar(View view, StringBuilder texto) {
        // A hidden or gone view drops its whole subtree. Buttons are TextViews, so their labels
        // count too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texto.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) juntar(((ViewGroup) view).getChildAt(i), texto);
        }
    }

    /** Row {@code posicao} of the list, made and bound by its adapter as the list would. */
    public static View linha(RecyclerView lista, int posicao) {
        // This builds a fresh holder that is never attached to the list, so it does not depend on
        // layout. Each call makes a new row view.
        RecyclerView.ViewHolder holder = lista.getAdapter().createViewHolder(lista, lista.getAdapter().getItemViewType(posicao));
        lista.getAdapter().bindViewHolder(holder, posicao);
        return holder.itemView;
    }

    /** The texts of the dialog on top, if one shows. */
    public static String dialogo() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is empty when no dialog was shown or the latest one has been dismissed.
        return dialog != null && dialog.isShowing() ? textos(dialog.getWindow().getDecorView()) : "";
    }
}
