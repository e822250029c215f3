/*
 * Drives the financial titles fragment inside a plain Robolectric activity, checks which open
 * titles it lists and how a row reads, then narrows the list through the filter dialog. A separate
 * test checks the billing-type options the service builds. Data is written in @Before through the
 * shared gravar helper, esperar lets the fragment's background work finish, and documentos and
 * textos read the list back. The UI test writes its own billing-type groups before opening the
 * fragment, while the service test writes none.
 */
package br.com.welsano.catalogo.activitys.parcelas;

import static br.com.welsano.catalogo.activitys.visitas.DadosAtendimento.context;
import static br.com.welsano.catalogo.activitys.visitas.DadosAtendimento.dia;
import static br.com.welsano.catalogo.activitys.visitas.DadosAtendimento.gravar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.visitas.DadosAtendimento;
import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.ParcelaDeCliente;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.TipoCobrancaAgrupada;
import br.com.welsano.catalogo.beans.views.VParcela;
import br.com.welsano.catalogo.service.FinanceiroService;

/**
 * Financial titles: the open titles of the logged seller, filtered by status and by billing type
 * (the server's groups of types, or each type when there are none).
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceiroFragmentTest {

    /**
     * Every test starts from one seller, two clients of that seller, three billing types and five
     * titles. Title 3 is due in five days and title 4 belongs to seller 2, so the first list is
     * expected to leave both out.
     */
    @Before
    public void dados() {
        DadosAtendimento.sellerLogado("'RegistrarVisitas':true");
        gravar(Cliente[].class, "[{'Id':1,'Codigo':'501','CodigoCatalogo':'C501','Nome':'MERCADO SOL LTDA','Fantasia':'MERCADO SOL','CpfCnpj':'11222333000181','FKVendedor':1,'Ativo':true},"
                + "{'Id':2,'Codigo':'502','CodigoCatalogo':'C502','Nome':'PADARIA LUA','Fantasia':'LUA','CpfCnpj':'52998224725','FKVendedor':1,'Ativo':true}]");
        gravar(TipoCobranca[].class, "[{'Id':1,'Codigo':'1','Descricao':'BOLETO'},{'Id':2,'Codigo':'2','Descricao':'CHEQUE'},{'Id':3,'Codigo':'3','Descricao':'DEPÓSITO'}]");
        // 1 and 2 overdue; 3 not yet due; 4 another seller's; 5 more than a year overdue (L.P)
        gravar(ParcelaDeCliente[].class, "["
                + "{'Id':1,'NumeroDocumento':100,'NumeroParcela':1,'ValorOriginal':150,'DataEmissao':'" + dia(-40) + "','DataVencimento':'" + dia(-10) + "','FKCliente':1,'FKVendedor':1,'FKTipoDeCobranca':1,'PercentualMulta':2,'PercentualJurosMensal':3},"
                + "{'Id':2,'NumeroDocumento':200,'NumeroParcela':2,'ValorOriginal':80,'DataEmissao':'" + dia(-70) + "','DataVencimento':'" + dia(-40) + "','FKCliente':2,'FKVendedor':1,'FKTipoDeCobranca':2},"
                + "{'Id':3,'NumeroDocumento':300,'NumeroParcela':1,'ValorOriginal':60,'DataEmissao':'" + dia(-1) + "','DataVencimento':'" + dia(5) + "','FKCliente':1,'FKVendedor':1,'FKTipoDeCobranca':3},"
                + "{'Id':4,'NumeroDocumento':400,'NumeroParcela':1,'ValorOriginal':99,'DataEmissao':'" + dia(-9) + "','DataVencimento':'" + dia(-3) + "','FKCliente':2,'FKVendedor':2,'FKTipoDeCobranca':1},"
                + "{'Id':5,'NumeroDocumento':500,'NumeroParcela':1,'ValorOriginal':45,'DataEmissao':'" + dia(-430) + "','DataVencimento':'" + dia(-400) + "','FKCliente':1,'FKVendedor':1,'FKTipoDeCobranca':2}]");
    }

    /**
     * Twenty rounds of a 100 ms sleep followed by running the pending main-looper messages, about
     * two seconds in all, so work done off the main thread can post its results back before the
     * test asserts.
     */
    private static void esperar() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Flattens the visible texts of a view tree depth-first, each TextView's text followed by "|".
     * A view that is not VISIBLE contributes nothing, and neither do its children, so hidden
     * labels never match. A row holding visible texts "A" and "B" gives "A|B|".
     */
    private static String textos(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(textos(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /**
     * Joins the document number of each VParcela in adapter order with single spaces. An empty
     * adapter gives "".
     */
    private static String documentos(ListAdapter adapter) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) s.append(((VParcela) adapter.getItem(i)).getNumeroDocumento()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void listaOsTitulosVencidosDoVendedorEFiltraPorSituacaoEAgrupamento() throws Exception {
        gravar(TipoCobrancaAgrupada[].class, "[{'Id':1,'FKTipoDeCobrancaAgrupamento':10,'FKTipoDeCobranca':1,'Descricao':'BANCÁRIO','Ativo':true},"
                + "{'Id':2,'FKTipoDeCobrancaAgrupamento':10,'FKTipoDeCobranca':3,'Descricao':'BANCÁRIO','Ativo':true},"
                + "{'Id':3,'FKTipoDeCobrancaAgrupamento':20,'FKTipoDeCobranca':2,'Descricao':'CHEQUES','Ativo':true}]");
        // Hosts the fragment in a bare Activity and commits it with commitNow, so its view exists
        // synchronously before esperar lets its loading finish.
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        FinanceiroFragment fragment = new FinanceiroFragment();
        menu.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        esperar();

        ListView lista = menu.findViewById(R.id.listView);
        assertEquals("100 200", documentos(lista.getAdapter()));
        // Without a measure and layout pass the ListView creates no row views, and getChildAt(0)
        // would be null.
        lista.measure(1000, 3000);
        lista.layout(0, 0, 1000, 3000);
        String linha = textos(lista.getChildAt(0));
        // The asserted corrected value 154,50 is consistent with 150 plus the 2% fine (3,00) plus
        // 3% monthly interest over 10 of 30 days (1,50).
        assertTrue(linha, linha.contains("Mercado Sol Ltda|") && linha.contains("Valor corrigido: |154,50|") && linha.contains("10 dias em atraso|"));

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.btnFiltro));
        esperar();
        // Finds the filter dialog by its tag and searches it through its window's decor view,
        // because its views are not part of the activity's content.
        View filtro = ((DialogFragment) menu.getFragmentManager().findFragmentByTag("dialog_filtros_financeiro")).getDialog().getWindow().getDecorView();
        Spinner tipos = filtro.findViewById(R.id.spinnerTipoCobranca);
        assertEquals("Todos BANCÁRIO CHEQUES", tipos.getAdapter().getItem(0) + " " + tipos.getAdapter().getItem(1) + " " + tipos.getAdapter().getItem(2));
        ((Spinner) filtro.findViewById(R.id.spinnerSituacao)).setSelection(3);
        // Position 2 is the CHEQUES group, which holds only billing type 2.
        tipos.setSelection(2);
        // Spinner selection callbacks are posted to the main looper, so it is idled here to let
        // both selections reach the dialog before the apply button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        filtro.findViewById(R.id.btnAtivarFiltros).performClick();
        esperar();
        // Titles 200 and 500 are the seller's only type 2 titles. Title 500 was missing from the
        // first list and comes back under the situation picked at index 3.
        assertEquals("200 500", documentos(lista.getAdapter()));
    }

    @Test
    public void semAgrupamentosCadaTipoDeCobrancaEhUmaOpcao() {
        List<FiltroTipoCobranca> opcoes = new FinanceiroService(context()).getFiltroTipoDeCobranca();
        assertEquals("[Todos, BOLETO, CHEQUE, DEPÓSITO]", opcoes.toString());
        assertArrayEquals(new long[]{}, opcoes.get(0).getIdsFiltro());
        assertArrayEquals(new long[]{2}, opcoes.get(2).getIdsFiltro());
    }
}
