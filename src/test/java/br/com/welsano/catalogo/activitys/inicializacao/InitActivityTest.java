/*
 * Drives the start-up gate from launch to the registration screen. Before each test, a sync server
 * is started on a temporary folder, and the tests write JSON records into that folder with gravar.
 * sincronizar runs the device-side download before a screen is opened through Aparelho, and rodar
 * is called after each click or download before results are read. Helpers type the activation
 * fields, read or answer the newest alert dialog, and switch the location providers on or off.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import br.com.welsano.Aparelho;
import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.sistema.views.VResumoAtualizacao;
import br.com.welsano.catalogo.repositorio.RepoEstado;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.servicos.DownloadRegistrosIntentService;
import servidor.ServidorSincronizacao;

/**
 * The start from the launcher, with the stand-in server: no licence is stored, so the app stops at
 * device registration, where the licence stand-in refuses every key. The gate's other screens are
 * started directly after a sync; a screen that checks the licence row goes on to registration.
 */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    /**
     * A fresh folder for each test, which JUnit removes afterwards. It is both the server's root
     * and the place gravar writes to, so records from one test never reach another.
     */
    @Rule
    public TemporaryFolder armazem = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Started before and stopped after each test. One test stops it early to cut the connection.
     */
    private ServidorSincronizacao servidor;
    /**
     * A new device driver for each test. It starts screens and reports the one now on top.
     */
    private Aparelho aparelho;

    @Before
    public void iniciarServidor() throws IOException {
        // The server is bound to the temporary root before any record is written, so files written
        // later by gravar land in the folder it was given.
        servidor = Aparelho.ligarServidor(armazem.getRoot());
        aparelho = new Aparelho();
    }

    @After
    public void pararServidor() {
        // Runs after every test, failed ones included, so no server is left running into the next
        // test.
        Aparelho.desligarServidor(servidor);
    }

    @Test
    public void semLicencaOInicioParaNoCadastroDoDispositivo() {
        Activity tela = aparelho.iniciar();

        assertTrue(String.valueOf(tela), tela instanceof CadastroDispositivoActivity);
        // SystemService reads the activation state through the screen's context. With no licence
        // stored, it stays false.
        assertFalse(new SystemService(tela).dispositivoAtivado());
    }

    @Test
    public void aChaveRecusadaPeloServidorNaoAtivaODispositivo() {
        Activity tela = aparelho.iniciar();

        String mensagem = ativar(tela);

        assertEquals(tela.getString(R.string.str_msg_a_chave_de_ativacao_digitada_esta_incorreta_verifique), mensagem);
        // The same screen is still on top: a refused key does not move the app on.
        assertSame(tela, aparelho.atual());
        assertFalse(new SystemService(tela).dispositivoAtivado());
    }

    @Test
    public void semServidorOCadastroMostraOErroDeConexao() {
        Activity tela = aparelho.iniciar();
        // Stopping the server after the screen is up makes activation fail on the connection
        // rather than on the key.
        servidor.parar();

        String mensagem = ativar(tela);

        String erro = tela.getString(R.string.str_erro_durante_o_processo);
        // The error text has a %s slot. Only the part before it is compared, because the rest is
        // filled from the failure. The endsWith check makes sure that filled part was not null.
        // For a resource "X: %s", the message must start with "X: ".
        assertTrue(mensagem, mensagem.startsWith(erro.substring(0, erro.indexOf("%s"))) && !mensagem.endsWith("null"));
        assertFalse(new SystemService(tela).dispositivoAtivado());
    }

    /** Types a key and a name, taps the button and returns the message of the dialog that answers. */
    private String ativar(Activity tela) {
        ((EditText) tela.findViewById(R.id.etChave)).setText("A1B2-C3D4-E5F6-0718-293A");
        ((EditText) tela.findViewById(R.id.etIdentificacao)).setText("Tablet da Ana");
        // rodar runs after the click, so the answering dialog exists before mensagem reads the
        // newest one.
        tela.findViewById(R.id.btnAtivarDispositivo).performClick();
        aparelho.rodar();
        return mensagem();
    }

    @Test
    public void comAtualizacaoCriticaOInicioParaNaTelaDoApkEASimulacaoSegueAoCadastro() throws IOException {
        // A version record flagged critical with version code 2, above the installed 1, so the
        // gate stops at the outdated-APK screen.
        gravar("VD_VersaoAPKDisponivel/1.json", "[{\"Id\":1,\"VersionName\":\"2.0\",\"VersionCode\":2,\"AtualizacaoCritica\":true}]");
        // The sync comes before iniciar, so the version row is already stored when the gate checks
        // it.
        sincronizar();

        Activity tela = aparelho.iniciar();

        assertTrue(String.valueOf(tela), tela instanceof DispositivoApkDesatualizadoActivity);
        // Each version is shown as its name, a dash and its code.
        assertEquals("2.0 - 2", texto(tela, R.id.tvVersaoDisponivel));
        assertEquals("1.0 - 1", texto(tela, R.id.tvVersaoInstalada));
        tela.findViewById(R.id.btnAtualizarAplicativo).performClick();
        // The update button starts a store URI built from this app's package name.
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(tela).getNextStartedActivity().getDataString());

        tela.findViewById(R.id.btnSimularAtualizacao).performClick();
        aparelho.rodar();
        assertEquals("Seu dispostiivo está atualizado!", responder(DialogInterface.BUTTON_POSITIVE));
        // Answering the dialog closes it, and no other alert is left open.
        assertTrue(ShadowAlertDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // After the simulated update the gate goes on and, with no licence, ends at registration.
        assertTrue(String.valueOf(aparelho.atual()), aparelho.atual() instanceof CadastroDispositivoActivity);
    }

    @Test
    public void bloqueioSemLicencaVaiAoCadastro() throws IOException {
        // Only the company record is downloaded, so no licence row exists.
        sincronizar();

        // abrir returns the screen on top after the blocked screen was opened. Because it checks
        // the licence row, it passes on to registration.
        assertTrue(aparelho.abrir(new Intent(context, DispositivoBloqueadoActivity.class)) instanceof CadastroDispositivoActivity);
    }

    @Test
    public void localizacaoDesligadaPrendeATelaAteSerLigada() throws IOException {
        // A device setting that blocks the app while location is off.
        gravar("VD_ConfiguracoesDispositivos/1.json", "[{\"Id\":1,\"BloquearAppQuandoServicoDeLocalizacaoInativo\":true}]");
        sincronizar();
        localizacao(false);
        // Built directly rather than through abrir, so this controller can later drive its
        // lifecycle by hand.
        ActivityController<DispositivoServicoLocalizacaoDesativadoActivity> controle =
                Robolectric.buildActivity(DispositivoServicoLocalizacaoDesativadoActivity.class).setup();
        aparelho.rodar();
        Activity tela = controle.get();
        // With both providers off, the screen holds and does not finish.
        assertFalse(tela.isFinishing());

        tela.findViewById(R.id.btnAtivarLocalizacao).performClick();
        // The button opens the system's location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(tela).getNextStartedActivity().getAction());
        localizacao(true);
        // The pause-to-resume cycle stands for coming back from settings. The test relies on the
        // screen checking location again on its way back and finishing now that the providers are
        // on.
        controle.pause().stop().restart().start().resume();
        aparelho.rodar();

        assertTrue(tela.isFinishing());
        assertTrue(String.valueOf(aparelho.atual()), aparelho.atual() instanceof CadastroDispositivoActivity);
    }

    @Test
    public void aSincronizacaoInicialSemLicencaVoltaAoInicioQueBaixaOsRegistros() throws IOException {
        // Page 1 holds two states, and page 2 holds state 2 again with a name. The second page
        // updates that row instead of adding one, so the table ends with 2 rows while 3 records
        // are applied.
        gravar("VD_Estados/1.json", "[{\"Id\":1,\"Sigla\":\"RS\"},{\"Id\":2,\"Sigla\":\"SC\"}]");
        gravar("VD_Estados/2.json", "[{\"Id\":2,\"Sigla\":\"SC\",\"Nome\":\"Santa Catarina\"}]");

        Activity tela = aparelho.abrir(new Intent(context, SincronizacaoInicialActivity.class));

        assertTrue(String.valueOf(tela), tela instanceof CadastroDispositivoActivity);
        RepoEstado estados = new RepoEstado(context);
        assertEquals(2, estados.count());
        // getEscalar returns the single value of the query. The name could only have come from
        // page 2.
        assertEquals("Santa Catarina", estados.getEscalar("select nome from estados where id = 2", null));
        VResumoAtualizacao resumo = new SystemService(context).buscarResumoDaAtualizacao();
        assertTrue(resumo.isCompleted());
        // The 3 records are the two rows of page 1 plus the one row of page 2, even though only
        // two rows remain.
        assertEquals(3, resumo.getRegistrosAplicados());
    }

    /** The download that InitActivity starts on every start. */
    private void sincronizar() throws IOException {
        // Each sync also carries the company record, next to whatever the test wrote before
        // calling it.
        gravar("VD_Empresa/1.json", "[{\"Id\":1,\"Nome\":\"Distribuidora Exemplo\",\"Cnpj\":\"12345678000195\"}]");
        // The download service is started directly, and rodar lets it finish before the test goes
        // on.
        DownloadRegistrosIntentService.startServiceAction(context);
        aparelho.rodar();
    }

    private void localizacao(boolean ligada) {
        // The GPS and network providers are always set together, so a check of either gives the
        // same answer.
        ShadowLocationManager gps = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, ligada);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, ligada);
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private static String mensagem() {
        // Reads the message of the newest alert dialog shown in this test.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Answers the latest dialog with the button and returns its message. */
    private String responder(int botao) {
        // The message is read before the click, while this dialog is still the newest one.
        String mensagem = mensagem();
        ShadowAlertDialog.getLatestAlertDialog().getButton(botao).performClick();
        // Runs what the button started before the caller looks at the next screen.
        aparelho.rodar();
        return mensagem;
    }

    private void gravar(String caminho, String json) throws IOException {
        File arquivo = new File(armazem.getRoot(), caminho);
        // Creates folders such as VD_Estados so the file can be written. Files.write replaces a
        // file that is already there.
        arquivo.getParentFile().mkdirs();
        Files.write(arquivo.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
