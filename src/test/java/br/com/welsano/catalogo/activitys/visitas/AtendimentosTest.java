/*
 * Each test starts from a logged-in seller with visit registration, photo and location required,
 * two clients (the second one blocked) and three visit reasons. Tests then drive
 * IniciarAtendimentoActivity, FinalizarAtendimentoActivity, AtendimentosFragment or VisitaService
 * directly. Background work is waited for with esperar, which alternates sleeping and idling the
 * main looper. Alert texts are read with alerta, which also clears the latest dialog so a later
 * check cannot see an old one. Results are read back through RepoVisita, through the fragment's
 * list adapter and, for coordinates, through a raw query on the current session's database.
 */
package br.com.welsano.catalogo.activitys.visitas;

import static br.com.welsano.catalogo.activitys.visitas.DadosAtendimento.context;
import static br.com.welsano.catalogo.activitys.visitas.DadosAtendimento.gravar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.FormaPagamento;
import br.com.welsano.catalogo.beans.Motivo;
import br.com.welsano.catalogo.beans.TipoCobranca;
import br.com.welsano.catalogo.beans.TipoCobrancaXFormaPagamento;
import br.com.welsano.catalogo.beans.TipoValorRevendaEnum;
import br.com.welsano.catalogo.beans.Visita;
import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.views.VVisita;
import br.com.welsano.catalogo.data.Session;
import br.com.welsano.catalogo.domain.PathStorageEnum;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.repositorio.RepoVisita;
import br.com.welsano.catalogo.repositorio.views.RepoVCliente;
import br.com.welsano.catalogo.service.VisitaService;
import br.com.welsano.catalogo.service.impostos.FinalidadeVendaEnum;

/**
 * Visits: starting one for a registered client (photo through the camera intent, location through
 * LocationManager) or for a new client, the list of visits, and finishing the open visit with a
 * reason and a contact.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AtendimentosTest {

    @Before
    public void dados() {
        // The settings string turns on visit registration, establishment photo and location for
        // the logged seller.
        DadosAtendimento.sellerLogado("'RegistrarVisitas':true,'SolicitarFotoNoAtendimento':true,'SolicitarLocalizacaoNoAtendimento':true");
        // Client 1 is active with no situation set. Client 2 carries Situacao 1, which the visit
        // screens report as blocked, and its document is reused by the new-client test to trigger
        // the duplicate check.
        gravar(Cliente[].class, "[{'Id':1,'Codigo':'501','CodigoCatalogo':'C501','Nome':'MERCADO SOL LTDA','Fantasia':'MERCADO SOL','CpfCnpj':'11222333000181','Cidade':'PORTO ALEGRE','Estado':'RS','Email':'compras@sol.com.br','FKVendedor':1,'Ativo':true},"
                + "{'Id':2,'Codigo':'502','CodigoCatalogo':'C502','Nome':'PADARIA LUA','Fantasia':'LUA','CpfCnpj':'52998224725','Cidade':'CANOAS','Estado':'RS','Email':'','FKVendedor':1,'Ativo':true,'Situacao':1}]");
        // Reasons 1 and 2 have Tipo 0 and reason 3 has Tipo 1; the finishing test picks spinner
        // position 1.
        gravar(Motivo[].class, "[{'Id':1,'Descricao':'Comprador ausente','Tipo':0},{'Id':2,'Descricao':'Estoque completo','Tipo':0},{'Id':3,'Descricao':'Pedido realizado','Tipo':1}]");
        // The storage folders must exist before the camera test writes the photo file into the
        // visits folder.
        SystemConfiguration.criarDiretoriosDoSistema(context());
        // The package manager reports camera and GPS hardware for the capture steps.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
    }

    /** Lets the background tasks (TransacaoTask) finish and runs what they post. */
    private static void esperar() throws InterruptedException {
        // Twenty rounds of a 100 ms sleep followed by a main-looper idle give background work
        // about two seconds and deliver its posted results each round.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Joins the text of every visible TextView under v, depth first, each followed by "|"; any
     * view that is not VISIBLE hides its whole subtree.
     */
    private static String textos(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(textos(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** The texts of the latest alert, which is then closed; "" when none was shown. */
    private static String alerta() {
        // The cast to AlertDialog means a latest dialog of another type would throw here.
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Reset before returning, so a later call returns "" unless a new alert appears.
        ShadowAlertDialog.reset();
        return dialogo == null ? "" : shadowOf(dialogo).getMessage() + "|" + textos(dialogo.getWindow().getDecorView());
    }

    /**
     * Starts a visit for client 1 the way the client details screen does, and waits for its set-up.
     */
    private static IniciarAtendimentoActivity abrirPelosDetalhesDoCliente1() throws InterruptedException {
        // A plain host activity starts the screen with client 1's view record, and the activity
        // under test is built from the intent it records.
        Activity detalhes = Robolectric.buildActivity(Activity.class).setup().get();
        IniciarAtendimentoActivity.startActivity(detalhes, new RepoVCliente(context()).findByPrimaryKey(1L));
        IniciarAtendimentoActivity tela = Robolectric.buildActivity(IniciarAtendimentoActivity.class, shadowOf(detalhes).getNextStartedActivity()).setup().get();
        esperar();
        return tela;
    }

    private static void iniciar(Activity tela) throws InterruptedException {
        tela.onOptionsItemSelected(new RoboMenuItem(R.id.btnIniciarAtendimento));
        esperar();
    }

    /**
     * A GPS fix at fixed coordinates with the given accuracy in metres, stamped with the current
     * wall clock and elapsed-realtime clock.
     */
    private static Location local(float precisao) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(-30.0346);
        l.setLongitude(-51.2177);
        l.setAccuracy(precisao);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private static int visivel(Activity tela, int id) {
        return tela.findViewById(id).getVisibility();
    }

    @Test
    public void iniciaOAtendimentoDoClienteComFotoELocalizacao() throws Exception {
        // The visits list is attached first so it can be checked to reload once the visit is
        // saved.
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        menu.getFragmentManager().beginTransaction().add(android.R.id.content, new AtendimentosFragment()).commitNow();
        // The start screen is built without an intent, so no client is chosen yet.
        IniciarAtendimentoActivity tela = Robolectric.buildActivity(IniciarAtendimentoActivity.class).setup().get();
        esperar();
        ListView lista = menu.findViewById(R.id.listView);
        assertEquals(0, lista.getAdapter().getCount());

        // Choosing the blocked client shows the blocked layout, but that does not stop the photo
        // check from running first.
        tela.onSelectedCliente(new RepoVCliente(context()).findByPrimaryKey(2L));
        esperar();
        assertEquals(View.VISIBLE, visivel(tela, R.id.layoutBloqueado));
        iniciar(tela);
        // The checks run photo first, then location, then the client's block, as the three alerts
        // show in turn.
        assertTrue(alerta().contains("A foto do estabelecimento deve ser capturada!"));

        // the photo: a camera app takes it into the file the intent names; here the test writes it
        ComponentName camera = new ComponentName("com.exemplo.camera", "Camera");
        IntentFilter filtro = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        // An activity answering ACTION_IMAGE_CAPTURE in the default category is registered so that
        // the capture intent resolves.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(camera, filtro);
        tela.findViewById(R.id.btnControleCapturarFoto).performClick();
        // The started intent names, in EXTRA_OUTPUT, the content URI of photo.jpg in the visits
        // folder.
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        Uri saida = pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://br.com.welsano.utils.genericfileprovider/arquivos/Atendimentos/photo.jpg", saida.toString());
        // An 800×600 JPEG is written to that same file, which the screen reads once the result
        // arrives.
        Bitmap imagem = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        imagem.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(new File(SystemConfiguration.getFullPathFilesStorage(context(), PathStorageEnum.ATENDIMENTOS), "photo.jpg"))) {
            imagem.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the photo can only come from the file named in
        // EXTRA_OUTPUT.
        shadowOf(tela).receiveResult(pedido, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, visivel(tela, R.id.layoutFotoCapturada));
        iniciar(tela);
        assertTrue(alerta().contains("A localização do estabelecimento deve ser capturada!"));

        // the location: a fix worse than 150 m is ignored, the next one is taken
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Fine-location permission is granted and the GPS provider enabled before capture is
        // pressed.
        LocationManager gps = (LocationManager) context().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tela.findViewById(R.id.btnControleCapturarCoordendas).performClick();
        assertEquals("Capturando localização...", ShadowToast.getTextOfLatestToast());
        // A 500 m fix is delivered, and the location layout stays hidden.
        shadowOf(gps).simulateLocation(local(500));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visivel(tela, R.id.layoutLocalizacaoCapturada));
        // The main-looper clock is moved 6 s ahead before the next fix, and the 12 m fix then
        // fills the location.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        shadowOf(gps).simulateLocation(local(12));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visivel(tela, R.id.layoutLocalizacaoCapturada));

        // Photo and location are now present, so it is the chosen client's block that refuses the
        // start, and no visit is stored.
        iniciar(tela);
        assertTrue(alerta().contains("O cliente PADARIA LUA está bloqueado, a venda não será permitida!"));
        assertNull(new RepoVisita(context()).findVisitaEmAndamento());

        // Switching to client 1 keeps the captured photo and location, since the start below
        // succeeds without retaking them.
        tela.onSelectedCliente(new RepoVCliente(context()).findByPrimaryKey(1L));
        esperar();
        // The name is shown in title case, not in the capitals it is stored with.
        assertEquals("Mercado Sol Ltda", ((TextView) tela.findViewById(R.id.tvNomeCliente)).getText().toString());
        iniciar(tela);
        assertEquals("Atendimento iniciado com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(tela.isFinishing());

        // kept on the device, unsent, under a negative id, until the upload sends it
        Visita visita = new RepoVisita(context()).findVisitaEmAndamento();
        assertTrue(visita.getId() < 0);
        assertEquals(1, visita.getfKCliente());
        assertFalse(visita.isNovoCliente());
        assertFalse(visita.isEnviado());
        assertTrue(visita.getFotoAtendimento().length > 0);
        // Coordinates are read from the visitas table columns directly, and the try block closes
        // the cursor.
        try (Cursor c = Session.getCurrentSession().getDatabase().rawQuery("select latitude, longitude from visitas", null)) {
            c.moveToFirst();
            assertEquals(-30.0346, c.getDouble(0), 1e-9);
            assertEquals(-51.2177, c.getDouble(1), 1e-9);
        }
        // the list heard of it and reloaded
        assertEquals(1, lista.getAdapter().getCount());
        // The list reloaded on its own and shows the visit as still open.
        assertFalse(((VVisita) lista.getAdapter().getItem(0)).isAtendimentoFinalizado());
    }

    @Test
    public void finalizaOAtendimentoComMotivoEContato() throws Exception {
        VisitaService visitas = new VisitaService(context());
        // A visit started through VisitaService with mostly null and zero arguments succeeds even
        // though the settings ask for photo and location.
        assertTrue(visitas.iniciarAtendimento(1, null, FinalidadeVendaEnum.NAO_CONSIDERAR, null, null, false, "", 0, TipoValorRevendaEnum.Nenhum, 0, 0).isSuccess());
        // A second start for client 1 while the first visit is open is refused, and the message
        // names the client.
        assertTrue(visitas.iniciarAtendimento(1, null, FinalidadeVendaEnum.NAO_CONSIDERAR, null, null, false, "", 0, TipoValorRevendaEnum.Nenhum, 0, 0)
                .getStringMessages().contains("Existe um atendimento em andamento para o cliente MERCADO SOL LTDA"));

        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        menu.getFragmentManager().beginTransaction().add(android.R.id.content, new AtendimentosFragment()).commitNow();
        esperar();
        ListView lista = menu.findViewById(R.id.listView);
        // The ListView must be measured and laid out before it has child views for textos and
        // getChildAt(0).
        lista.measure(1000, 3000);
        lista.layout(0, 0, 1000, 3000);
        assertTrue(textos(lista).contains("Mercado Sol Ltda|"));
        // A click on the open visit starts FinalizarAtendimentoActivity, whose intent is taken
        // from the host's shadow.
        lista.performItemClick(lista.getChildAt(0), 0, 0);

        FinalizarAtendimentoActivity fim = Robolectric.buildActivity(FinalizarAtendimentoActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        esperar();
        // The layout's first texts are the client's name and then its trade name.
        assertTrue(textos(fim.findViewById(R.id.layoutAtendimentoEmAndamento)).startsWith("Mercado Sol Ltda|Mercado Sol|"));
        fim.onOptionsItemSelected(new RoboMenuItem(R.id.btnFinalizarAtendimento));
        esperar();
        // Finishing without a contact name raises an alert, and the visit stays open.
        assertTrue(alerta().contains("O nome do contato não foi informado"));
        assertNotNull(new RepoVisita(context()).findVisitaEmAndamento());

        ((EditText) fim.findViewById(R.id.etNomeContato)).setText("Carla");
        ((EditText) fim.findViewById(R.id.etObservacoes)).setText("Voltar na sexta");
        ((Spinner) fim.findViewById(R.id.spinnerMotivos)).setSelection(1);
        // With contact, notes and spinner position 1 set, finishing succeeds, and the list item
        // carries that second reason and the contact.
        fim.onOptionsItemSelected(new RoboMenuItem(R.id.btnFinalizarAtendimento));
        esperar();
        assertEquals("O atendimento foi finalizado com sucesso", ShadowToast.getTextOfLatestToast());
        assertTrue(fim.isFinishing());
        assertNull(new RepoVisita(context()).findVisitaEmAndamento());
        // The list read here is the fragment's same adapter, reloaded after the finish.
        VVisita feito = (VVisita) lista.getAdapter().getItem(0);
        assertTrue(feito.isAtendimentoFinalizado());
        assertEquals("Estoque completo", feito.getDescricaoMotivo());
        assertEquals("Carla", feito.getContato());

        // the filter: only visits that ended in an order
        AtendimentosFragment fragment = (AtendimentosFragment) menu.getFragmentManager().getFragments().get(0);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.btnFiltro));
        esperar();
        // The filter dialog's view is reached through its Dialog window, with the fragment found
        // by tag.
        View filtro = ((android.app.DialogFragment) menu.getFragmentManager().findFragmentByTag("dialog_filtros_atendimentos")).getDialog().getWindow().getDecorView();
        // This visit ended with a reason and no order, so checking the box filters it out.
        filtro.findViewById(R.id.cbSomenteAtendimentosComPedidos).performClick();
        filtro.findViewById(R.id.btnAtivarFiltros).performClick();
        esperar();
        assertEquals(0, lista.getAdapter().getCount());
    }

    private static void digitar(Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    @Test
    public void clienteNovoValidaOsCamposERecusaDocumentoJaCadastrado() throws Exception {
        // A configuration with only RegistrarVisitas is written over the setup's flags, so the
        // photo button is hidden.
        gravar(Configuracoes[].class, "[{'Id':1,'RegistrarVisitas':true}]");
        IniciarAtendimentoActivity tela = Robolectric.buildActivity(IniciarAtendimentoActivity.class).setup().get();
        esperar();
        assertEquals(View.GONE, visivel(tela, R.id.btnControleCapturarFoto));
        // New-client mode shows the form for an unregistered client.
        tela.findViewById(R.id.btnNovoCliente).performClick();
        assertEquals(View.VISIBLE, visivel(tela, R.id.layoutAtendimentoClienteNovo));

        // A short CPF and a one-letter UF are typed, with phone and name left empty.
        digitar(tela, R.id.etCPF, "123");
        digitar(tela, R.id.etCidade, "Canoas");
        digitar(tela, R.id.etEstado, "R");
        iniciar(tela);
        assertEquals("CPF Inválido", ((TextView) tela.findViewById(R.id.etCPF)).getError());
        assertEquals("Telefone inválido", ((TextView) tela.findViewById(R.id.etTelefone)).getError());
        assertEquals("UF inválido", ((TextView) tela.findViewById(R.id.etEstado)).getError());
        assertNotNull(((TextView) tela.findViewById(R.id.etNome)).getError());
        // City is the only field accepted in this round.
        assertNull(((TextView) tela.findViewById(R.id.etCidade)).getError());

        digitar(tela, R.id.etNome, "João Souza");
        // A valid CPF that already belongs to client 2; starting is refused with an alert naming
        // that client, and no visit is stored.
        digitar(tela, R.id.etCPF, "52998224725");
        digitar(tela, R.id.etTelefone, "5133334444");
        digitar(tela, R.id.etEstado, "RS");
        iniciar(tela);
        assertTrue(alerta().contains("Cliente PADARIA LUA"));
        assertNull(new RepoVisita(context()).findVisitaEmAndamento());

        // A valid CPF that no client has: the visit is saved as a new client with fKCliente 0.
        digitar(tela, R.id.etCPF, "11144477735");
        iniciar(tela);
        assertTrue(tela.isFinishing());
        Visita visita = new RepoVisita(context()).findVisitaEmAndamento();
        assertTrue(visita.isNovoCliente());
        assertEquals(0, visita.getfKCliente());
        assertEquals("João Souza", visita.getNome());
        assertEquals("11144477735", visita.getCpfCnpj());
        // The ten typed digits are stored formatted as an area code in parentheses, four digits, a
        // hyphen and four digits.
        assertEquals("(51)3333-4444", visita.getTelefone());
    }

    @Test
    public void pelosDetalhesDoClienteEscolheCobrancaEFinalidade() throws Exception {
        // The settings ask for the payment form at the start, and one charge type with one linked
        // 28-day form is written for it.
        gravar(Configuracoes[].class, "[{'Id':1,'RegistrarVisitas':true,'SolicitarFormaDePagamentoNoAtendimento':true}]");
        gravar(TipoCobranca[].class, "[{'Id':1,'Codigo':'1','Descricao':'BOLETO','HabilitarEmPedidos':true}]");
        gravar(FormaPagamento[].class, "[{'Id':7,'Codigo':'7','Descricao':'28 DIAS','HabilitarEmPedidos':true,'FKTipoCobranca':1}]");
        gravar(TipoCobrancaXFormaPagamento[].class, "[{'Id':1,'FKTipoCobranca':1,'FKFormaPagamento':7}]");
        // The screen is opened from the client details, so client 1 is chosen without picking it.
        IniciarAtendimentoActivity tela = abrirPelosDetalhesDoCliente1();
        assertEquals("Mercado Sol Ltda", ((TextView) tela.findViewById(R.id.tvNomeCliente)).getText().toString());
        // With a single linked form, the payment spinner starts on it.
        assertEquals("28 DIAS", ((Spinner) tela.findViewById(R.id.spinnerFormaDePagamento)).getSelectedItem().toString());
        // Use or consumption is chosen, and the visit stores that finality along with form 7.
        tela.findViewById(R.id.rbUsoOuConsumo).performClick();
        iniciar(tela);
        assertTrue(tela.isFinishing());
        Visita visita = new RepoVisita(context()).findVisitaEmAndamento();
        assertEquals(1, visita.getfKCliente());
        assertEquals(7, visita.getfKFormaDePagamento());
        assertEquals(FinalidadeVendaEnum.USO_OU_CONSUMO, visita.getFinalidadeDaVendaEnum());
    }

    @Test
    public void cobrancaSemFormasDePagamentoNaoLevaAFormaDaCobrancaAnterior() throws Exception {
        gravar(Configuracoes[].class, "[{'Id':1,'RegistrarVisitas':true,'SolicitarFormaDePagamentoNoAtendimento':true}]");
        // There are two charge types, but only type 1 has a linked form.
        gravar(TipoCobranca[].class, "[{'Id':1,'Codigo':'1','Descricao':'BOLETO','HabilitarEmPedidos':true,'TipoMovimentacao':1},"
                + "{'Id':2,'Codigo':'2','Descricao':'DEPOSITO','HabilitarEmPedidos':true}]");
        gravar(FormaPagamento[].class, "[{'Id':7,'Codigo':'7','Descricao':'28 DIAS','HabilitarEmPedidos':true,'FKTipoCobranca':1}]");
        gravar(TipoCobrancaXFormaPagamento[].class, "[{'Id':1,'FKTipoCobranca':1,'FKFormaPagamento':7}]");
        IniciarAtendimentoActivity tela = abrirPelosDetalhesDoCliente1();
        // The first type is selected initially, and its form fills the payment spinner.
        assertEquals("28 DIAS", ((Spinner) tela.findViewById(R.id.spinnerFormaDePagamento)).getSelectedItem().toString());

        ((Spinner) tela.findViewById(R.id.spinnerTipoCobranca)).setSelection(1);
        // Selecting the second type reloads the forms, and esperar lets that finish before the
        // start.
        esperar();
        iniciar(tela);

        // The second type has no forms, and the start is refused rather than keeping the first
        // type's 28-day form; no visit is saved.
        assertTrue(alerta().contains("Tipo de cobrança e forma de pagamento devem ser informadas!"));
        assertFalse(tela.isFinishing());
        assertNull(new RepoVisita(context()).findVisitaEmAndamento());
    }
}
