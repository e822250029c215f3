/*
 * Drives the login screen and the main menu over the "vendas" data. The work of AsyncTasks is
 * queued in tarefas instead of run, so the test decides when background work happens and idling
 * the main looper decides when results arrive. This is what lets a screen's state be asserted
 * before a licence check sends the app away. The tests cover a wrong then a right password, the
 * menu items and fragment switch with the logoff confirmation, and the status refresh that leads
 * to device registration.
 */
package br.com.welsano.catalogo.activitys.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import br.com.welsano.catalogo.DadosDeTeste;
import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.activitys.clientes.ClientesFragment;
import br.com.welsano.catalogo.activitys.dashboard.DashboardFragment;
import br.com.welsano.catalogo.activitys.inicializacao.CadastroDispositivoActivity;
import br.com.welsano.catalogo.activitys.inicializacao.InitActivity;
import br.com.welsano.catalogo.activitys.inicializacao.LoginActivity;

/**
 * Login and the main menu, on data synced from the stand-in server. The screens' background tasks
 * wait until the test lets them run: the licence checks that they run send the app back to the
 * start (no licence row exists), so what the screens do comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuSliderActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new list for each test, because JUnit creates a new instance per test method.
     */
    private final List<Runnable> tarefas = new ArrayList<>();

    @Before
    public void sincronizar() throws Exception {
        DadosDeTeste.carregar(context, "vendas");
        // Installed after carregar, so whatever carregar runs keeps the previous executor. From
        // here on, each AsyncTask's work is only added to tarefas.
        ShadowPausedAsyncTask.overrideExecutor(tarefas::add);
    }

    @Test
    public void oLoginAbreOMenuEAVerificacaoDaLicencaVoltaAoInicio() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the screen's loading runs; its result, on the main thread, waits
        rodarTarefas();

        // The wrong password shows a dialog and starts nothing.
        entrar(login, "ana", "errada");
        assertEquals(context.getString(R.string.str_usuario_ou_senha_invalido), mensagem());
        assertNull(shadowOf(login).getNextStartedActivity());
        entrar(login, "ana", "123");
        assertEquals(MenuSliderActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Idling delivers the results still queued on the main looper. Among them is the one that
        // finishes the login screen and starts InitActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertEquals(InitActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oMenuMostraOsItensAbreOFragmentoDoItemEPedeConfirmacaoParaSair() {
        MenuSliderActivity menu = abrirMenu();

        assertEquals("Ana Souza", ((TextView) menu.findViewById(R.id.tvNomeUsuario)).getText().toString());
        ListView lista = menu.findViewById(R.id.listViewMenu);
        // Twelve menu entries; position 2 is Clientes.
        assertEquals(12, lista.getAdapter().getCount());
        assertEquals("Dashboard", menu.getActionBar().getTitle());
        lista.performItemClick(null, 2, 0);
        assertEquals("Clientes", menu.getActionBar().getTitle());
        // Both fragments are looked up by their class names as tags. The dashboard is hidden, not
        // removed, since it is still found.
        assertTrue(menu.getFragmentManager().findFragmentByTag(ClientesFragment.class.getName()).isVisible());
        assertFalse(menu.getFragmentManager().findFragmentByTag(DashboardFragment.class.getName()).isVisible());

        menu.findViewById(R.id.btnEfetuarLogoff).performClick();
        // The negative answer keeps the menu open; the positive answer finishes it.
        responder(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        menu.findViewById(R.id.btnEfetuarLogoff).performClick();
        responder(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aAtualizacaoDoStatusMostraOUltimoAcessoEVoltaAoCadastroSemLicenca() {
        MenuSliderActivity menu = abrirMenu();

        // Runs the status refresh's background work, then idles so that its result reaches the
        // screen.
        rodarTarefas();
        shadowOf(Looper.getMainLooper()).idle();

        // The last access is shown as a relative time ending in " atrás".
        assertTrue(((TextView) menu.findViewById(R.id.tvUltimoAcessoServidor)).getText().toString().endsWith(" atrás"));
        assertTrue(menu.isFinishing());
        assertEquals(CadastroDispositivoActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    private MenuSliderActivity abrirMenu() {
        // Logs in through the helper, skipping the login screen.
        DadosDeTeste.login(context, "ana", "123");
        return Robolectric.buildActivity(MenuSliderActivity.class).setup().get();
    }

    private static void responder(int botao) {
        // Idling after the click lets the work posted by the button's listener run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void entrar(Activity login, String usuario, String senha) {
        ((EditText) login.findViewById(R.id.etUsuarioLogin)).setText(usuario);
        ((EditText) login.findViewById(R.id.etSenhaLogin)).setText(senha);
        login.findViewById(R.id.btnLogin).performClick();
    }

    private static String mensagem() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Runs the background work of the tasks started so far; their results wait on the main looper. */
    private void rodarTarefas() {
        // Takes tasks in first-in order, one at a time. Tasks queued while this runs are run as
        // well, until none remain.
        while (!tarefas.isEmpty()) {
            tarefas.remove(0).run();
        }
    }
}
