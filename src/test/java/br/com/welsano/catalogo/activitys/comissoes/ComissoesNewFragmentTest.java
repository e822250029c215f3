/*
 * Exercises the commissions-by-entry fragment on the "vendas" store for the seller "ana". Before
 * each test the data is loaded again and a new fragment is opened. The helper waits until the
 * seller's name is shown, which marks the load as delivered. The first test reads the per-type
 * summary, the entry list and the tap that opens an invoice. The second moves the period to last
 * month through the filter dialog and expects the empty state.
 */
package br.com.welsano.catalogo.activitys.comissoes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import br.com.welsano.catalogo.DadosDeTeste;
import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.faturamento.DetalhesNotaFiscalActivity;
import br.com.welsano.catalogo.beans.views.VComissaoLancamento;

/**
 * The commissions by entry (the menu's screen when the configuration's TipoViewComissoes is
 * Lancamento): the month's entries of the logged seller, their sum by type, and another month.
 */
@RunWith(RobolectricTestRunner.class)
public class ComissoesNewFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set anew by abre before each test.
     */
    private ComissoesNewFragment comissoes;
    /**
     * This is the host returned by the helper, and it is where the intents started by taps are
     * read.
     */
    private Activity activity;

    @Before
    public void abre() throws Exception {
        DadosDeTeste.carregar(context, "vendas");
        DadosDeTeste.login(context, "ana", "123");
        comissoes = new ComissoesNewFragment();
        // The seller name is the first text this screen fills, so a non-empty value means the load
        // has finished.
        activity = DadosDeTeste.abrir(comissoes, () -> texto(R.id.tvNomeVendedor).length() > 0);
    }

    /**
     * Gives "" while no view exists, so it can be polled before the fragment is created.
     */
    private String texto(int id) {
        return comissoes.getView() == null ? "" : ((TextView) comissoes.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void lancamentosDoMesDoVendedorSomadosPeloTipo() {
        assertEquals("Ana Souza", texto(R.id.tvNomeVendedor));
        // two invoices' commissions less the return's, not the other seller's entry
        assertEquals("60,00", texto(R.id.tvValorTotalComissoes));
        // One summary row for each commission type found in the month's entries.
        assertEquals(2, ((ListView) comissoes.getView().findViewById(R.id.listViewResumoComissoes)).getAdapter().getCount());
        // the type's rate is its value over its base: 65 of 1300
        ListView resumo = comissoes.getView().findViewById(R.id.listViewResumoComissoes);
        // Builds row 0 straight from the adapter, so the check does not depend on the ListView
        // having laid out child views.
        View faturamento = resumo.getAdapter().getView(0, null, resumo);
        assertEquals("COMISSÃO SOBRE FATURAMENTO", ((TextView) faturamento.findViewById(R.id.tvDescricaoTipoComissao)).getText().toString());
        // Traced: 65 ÷ 1300 = 0.05, which shows as a percentage of 5 with two decimals and a
        // comma.
        assertEquals("5,00", ((TextView) faturamento.findViewById(R.id.tvPercentualComissao)).getText().toString());

        // The detail layout is checked right after the click with no wait, so this switch happens
        // at once on the main thread.
        comissoes.getView().findViewById(R.id.btnVisualizarDetalhes).performClick();
        assertEquals(View.VISIBLE, comissoes.getView().findViewById(R.id.layoutComissoesDetalhes).getVisibility());
        ListView lancamentos = comissoes.getView().findViewById(R.id.listViewLancamentos);
        // Three entries: the two invoices and the return, with the return first in the adapter.
        assertEquals(3, lancamentos.getAdapter().getCount());
        VComissaoLancamento devolucao = (VComissaoLancamento) lancamentos.getAdapter().getItem(0);
        assertEquals("DEVOLUÇÃO NF 5001", devolucao.getDescricao());

        // a return's entry opens the invoice it came from
        lancamentos.performItemClick(null, 0, 0);
        Intent nota = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetalhesNotaFiscalActivity.class.getName(), nota.getComponent().getClassName());
        // The invoice id is a long extra with a default of 0, so the value 1 proves the extra was
        // set from the entry.
        assertEquals(1, nota.getLongExtra("ARG_ID_NOTA_FISCAL", 0));
    }

    @Test
    public void mesSemLancamentosMostraNenhumRegistro() {
        // The filter is a dialog fragment added through the fragment manager under the tag
        // "dialog_filtros_comissoes_new". Its view appears only later, hence the wait that
        // follows.
        comissoes.onOptionsItemSelected(new RoboMenuItem(R.id.btnFiltro));
        DadosDeTeste.esperar(() -> comissoes.getFragmentManager().findFragmentByTag("dialog_filtros_comissoes_new").getView() != null);
        View filtro = comissoes.getFragmentManager().findFragmentByTag("dialog_filtros_comissoes_new").getView();
        // The period row opens a DatePickerDialog, which is fetched as the latest dialog.
        filtro.findViewById(R.id.layoutPeriodo).performClick();
        DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls the year back in January, so the picked date always falls in the
        // month before the current one. Calendar.MONTH and updateDate both count months from 0, so
        // the value is passed on unchanged.
        Calendar mesPassado = Calendar.getInstance();
        mesPassado.add(Calendar.MONTH, -1);
        data.updateDate(mesPassado.get(Calendar.YEAR), mesPassado.get(Calendar.MONTH), 5);
        data.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener's posted work run before the filters are applied.
        shadowOf(Looper.getMainLooper()).idle();
        filtro.findViewById(R.id.btnAtivarFiltros).performClick();
        // The empty layout turning visible is the sign that the reload for the new period has been
        // delivered.
        DadosDeTeste.esperar(() -> comissoes.getView().findViewById(R.id.layoutNenhumRegistro).getVisibility() == View.VISIBLE);

        assertEquals(0, ((ListView) comissoes.getView().findViewById(R.id.listViewLancamentos)).getAdapter().getCount());
        // With no entries the total still shows as "0,00", not as blank.
        assertEquals("0,00", texto(R.id.tvValorTotalComissoes));
        assertEquals(View.VISIBLE, comissoes.getView().findViewById(R.id.layoutSemRemuneracoes).getVisibility());
    }
}
