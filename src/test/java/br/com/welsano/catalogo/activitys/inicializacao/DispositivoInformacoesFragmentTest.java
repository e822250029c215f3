/*
 * Shows the device information fragment first on an empty database, then after a sync and a login,
 * refreshed through the reload menu item. The database manager is initialized directly, so the
 * fragment has a database before any data exists. Each wait polls a text field until the load has
 * delivered it.
 */
package br.com.welsano.catalogo.activitys.inicializacao;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import br.com.welsano.catalogo.DadosDeTeste;
import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;

/**
 * The device's licence row never exists here: the screen shows the rest without it.
 */
@RunWith(RobolectricTestRunner.class)
public class DispositivoInformacoesFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mostraOQueOBancoTemEAtualiza() throws Exception {
        // Gives the fragment an empty database to query before carregar has run.
        DatabaseManager.initializeInstance(new DataBaseHelper(context));
        DispositivoInformacoesFragment informacoes = new DispositivoInformacoesFragment();
        // The last-access field is the wait's signal that the first load has been delivered.
        DadosDeTeste.abrir(informacoes, () -> texto(informacoes, R.id.tvDataUltimoAcesso).length() > 0);

        assertEquals("Empresa não sincronizada", texto(informacoes, R.id.tvNomeEmpresa));
        assertEquals("Dispositivo não registrado", texto(informacoes, R.id.tvDispositivo));
        assertEquals("Nenhum usuário logado", texto(informacoes, R.id.tvNomeUsuario));
        // The SDK value is the API level the test runs under, so changing the configured SDK
        // changes this string.
        assertEquals("SDK: 35", texto(informacoes, R.id.tvAndroidSDK));

        // after the sync and the login, the reload shows the company and the user
        DadosDeTeste.carregar(context, "vendas");
        DadosDeTeste.login(context, "ana", "123");
        // The reload runs the load again; the wait then polls until the user's name appears.
        informacoes.onOptionsItemSelected(new RoboMenuItem(R.id.btnReload));
        DadosDeTeste.esperar(() -> texto(informacoes, R.id.tvNomeUsuario).equals("Ana Souza"));
        assertEquals("Registrado para: DISTRIBUIDORA EXEMPLO LTDA", texto(informacoes, R.id.tvNomeEmpresa));
        // The sync and the login alone do not register the device.
        assertEquals("Dispositivo não registrado", texto(informacoes, R.id.tvDispositivo));
        assertEquals("ana@exemplo.com.br", texto(informacoes, R.id.tvEmailUsuario));
        // The logged user has an e-mail, so the no-e-mail notice stays hidden.
        assertEquals(View.GONE, informacoes.getView().findViewById(R.id.layoutUsuarioSemEmail).getVisibility());
    }

    private static String texto(DispositivoInformacoesFragment fragment, int id) {
        // Gives "" until the fragment has a view.
        return fragment.getView() == null ? "" : ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
