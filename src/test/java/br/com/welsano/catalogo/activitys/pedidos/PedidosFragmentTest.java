/*
 * Tests the ERP orders list of the main menu. Setup loads base data, moves orders 31 and 32 into
 * the current month, and attaches the fragment to a bare activity. Tests check the totals shown,
 * open an order's detail from the intent the list starts, and share its PDF. The PDF is then read
 * back through the path of the shared URI. Filtering goes through the host's menu and the filter
 * dialog.
 */
package br.com.welsano.catalogo.activitys.pedidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.orcamentos.DadosDeTeste;
import br.com.welsano.catalogo.beans.PedidoERP;
import br.com.welsano.catalogo.beans.views.VPedidoERP;
import br.com.welsano.catalogo.repositorio.RepoPedidoERP;
import br.com.welsano.catalogo.service.pdf.PdfProviderEnum;
import br.com.welsano.catalogo.service.pdf.PdfService;

/**
 * The ERP orders' query of the main menu, its filter and totals, and an order's details with its
 * PDF shared through the file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class PedidosFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The activity the fragment sits in. The fragment's menu clicks and list clicks are recorded
     * on it.
     */
    private Activity host;
    private PedidosFragment fragment;

    @Before
    public void prepara() throws Exception {
        DadosDeTeste.carregar(context);
        // The filter starts at the current month: the downloaded orders are moved into it.
        RepoPedidoERP repo = new RepoPedidoERP(context);
        for (long id : new long[]{31, 32}) {
            PedidoERP pedido = repo.findByPrimaryKey(id);
            // Order 31 is set one second before now and order 32 to now, so both fall in the
            // current month with different times.
            pedido.setDataEmissao(new Date(System.currentTimeMillis() - (32 - id) * 1000));
            repo.update(pedido);
        }

        host = Robolectric.buildActivity(Activity.class).setup().get();
        fragment = new PedidosFragment();
        // commitNow attaches the fragment at once, so its view and its loading start before the
        // wait.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        DadosDeTeste.esperarTarefas();
    }

    private String texto(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private View filtrar() throws Exception {
        // The click goes through the host's menu, which reaches the fragment's options.
        shadowOf(host).clickMenuItem(R.id.btnFiltro);
        DadosDeTeste.esperarTarefas();
        // The dialog's views live in the DialogFragment's dialog. The root view, reached from the
        // text field, holds both the field and the buttons.
        return ((DialogFragment) host.getFragmentManager().findFragmentByTag("dialog_filtros_pedidos")).getDialog().findViewById(R.id.etFiltro).getRootView();
    }

    @Test
    public void listaOsPedidosDoMesComOsTotaisEAbreODetalheComOPdf() throws Exception {
        assertEquals("2", texto(R.id.tvQuantidadeRegistros));
        assertEquals("707,00", texto(R.id.tvValorPedidos));
        assertEquals("127,50", texto(R.id.tvValorPedidosEmAberto));
        assertEquals("559,50", texto(R.id.tvValorFaturado));
        assertEquals("3,57%", texto(R.id.tvPercentualFrete));
        assertEquals("707,00", texto(R.id.tvValorTotal));

        DetalhesPedidoActivity activity = abrirDetalhe(9031);
        // Numbers are shown with a dot for thousands, so 9031 becomes "9.031".
        assertEquals("9.031", ((TextView) activity.findViewById(R.id.tvNumeroPedido)).getText().toString());
        assertEquals("4.521", ((TextView) activity.findViewById(R.id.tvNumeroNF)).getText().toString());
        assertEquals("Faturado", ((TextView) activity.findViewById(R.id.tvStatusAtual)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tvQuantidadeRegistros)).getText().toString());
        ListView itens = activity.findViewById(R.id.listView);
        View linha = itens.getAdapter().getView(0, null, itens);
        // The first item row shows the billed products value and the billed value as separate
        // amounts.
        assertEquals("380,00", ((TextView) linha.findViewById(R.id.tvValorProdutosFaturado)).getText().toString());
        assertEquals("400,50", ((TextView) linha.findViewById(R.id.tvValorFaturado)).getText().toString());
        assertTrue(compartilharPdf(activity).contains("(Pedido 9.031 de Mercado Boa Vista Ltda"));

        // A person's record comes without a state registration.
        activity = abrirDetalhe(9032);
        // The field reads "Não Informado" when the order's client has no state registration.
        assertEquals("Não Informado", ((TextView) activity.findViewById(R.id.tvInscricaoEstadual)).getText().toString());
        assertTrue(compartilharPdf(activity).contains("(Pedido 9.032 de Ferragem Sao Jose"));
    }

    private DetalhesPedidoActivity abrirDetalhe(long numero) throws Exception {
        ListView lista = fragment.getView().findViewById(R.id.listView);
        // The list's order is not fixed. If the first row has the wanted number it is clicked, and
        // otherwise the second row is. This works only with two rows.
        int posicao = ((VPedidoERP) lista.getItemAtPosition(0)).getNumero() == numero ? 0 : 1;
        shadowOf(lista).performItemClick(posicao);
        Intent detalhe = shadowOf(host).getNextStartedActivity();
        DetalhesPedidoActivity activity = Robolectric.buildActivity(DetalhesPedidoActivity.class, detalhe).setup().get();
        DadosDeTeste.esperarTarefas();
        return activity;
    }

    private String compartilharPdf(DetalhesPedidoActivity activity) throws Exception {
        activity.btnCompartilharPDFOnClick(null);
        // Sharing starts a chooser whose EXTRA_INTENT holds the real send intent, with the PDF as
        // its stream.
        Intent escolha = shadowOf(activity).getNextStartedActivity();
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("br.com.welsano.utils.genericfileprovider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().startsWith("/arquivos/Pdfs/Pedidos/ERP_"));
        // The URI path starts with "/arquivos", which stands for the external files folder.
        // "/arquivos/Pdfs/Pedidos/ERP_x.pdf" becomes Pdfs/Pedidos/ERP_x.pdf inside it.
        File pdf = new File(context.getExternalFilesDir(null), uri.getPath().substring("/arquivos".length()));
        // ISO-8859-1 maps each byte to one char, so the plain text in the PDF can be searched
        // whatever bytes surround it.
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void doisPedidosDoMesmoClienteNoMesmoDiaTemPdfsDistintos() {
        RepoPedidoERP repo = new RepoPedidoERP(context);
        PedidoERP pedido = repo.findByPrimaryKey(32);
        // Both orders now have client 1 and were dated a second apart in setup, so their PDF file
        // names must still differ.
        pedido.setfKCliente(1);
        repo.update(pedido);

        assertNotEquals(new PdfService(context, PdfProviderEnum.PDF_PEDIDOS_ERP, 31L, true).getURLGeneratedFile(),
                new PdfService(context, PdfProviderEnum.PDF_PEDIDOS_ERP, 32L, true).getURLGeneratedFile());
    }

    @Test
    public void filtroPorTextoEPorPedidosFaturados() throws Exception {
        View dialogo = filtrar();
        ((EditText) dialogo.findViewById(R.id.etFiltro)).setText("sao jose");
        dialogo.findViewById(R.id.btnAtivarFiltros).performClick();
        DadosDeTeste.esperarTarefas();
        // The text filter leaves only one order, and its open value becomes the open total.
        assertEquals("1", texto(R.id.tvQuantidadeRegistros));
        assertEquals("127,50", texto(R.id.tvValorPedidosEmAberto));

        dialogo = filtrar();
        ((EditText) dialogo.findViewById(R.id.etFiltro)).setText("");
        ((CheckBox) dialogo.findViewById(R.id.cbSomentePedidosFaturados)).setChecked(true);
        dialogo.findViewById(R.id.btnAtivarFiltros).performClick();
        DadosDeTeste.esperarTarefas();
        assertEquals("1", texto(R.id.tvQuantidadeRegistros));
        assertEquals("0,00", texto(R.id.tvValorPedidosEmAberto));

        dialogo = filtrar();
        ((EditText) dialogo.findViewById(R.id.etFiltro)).setText("nenhum cliente assim");
        dialogo.findViewById(R.id.btnAtivarFiltros).performClick();
        DadosDeTeste.esperarTarefas();
        // A text that matches no order shows the empty-list layout.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layoutNenhumRegistro).getVisibility());
    }
}
