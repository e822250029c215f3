package br.com.welsano.catalogo.activitys.inicializacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import br.com.welsano.Aparelho;
import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.service.SystemService;
import servidor.ServidorSincronizacao;

/**
 * The start from the launcher, with the stand-in server: no licence is stored, so the app stops at
 * device registration, where the licence stand-in refuses every key.
 */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @Rule
    public TemporaryFolder armazem = new TemporaryFolder();

    private ServidorSincronizacao servidor;
    private Aparelho aparelho;

    @Before
    public void iniciarServidor() throws IOException {
        servidor = Aparelho.ligarServidor(armazem.getRoot());
        aparelho = new Aparelho();
    }

    @After
    public void pararServidor() {
        Aparelho.desligarServidor(servidor);
    }

    @Test
    public void semLicencaOInicioParaNoCadastroDoDispositivo() {
        Activity tela = aparelho.iniciar();

        assertTrue(String.valueOf(tela), tela instanceof CadastroDispositivoActivity);
        assertFalse(new SystemService(tela).dispositivoAtivado());
    }

    @Test
    public void aChaveRecusadaPeloServidorNaoAtivaODispositivo() {
        Activity tela = aparelho.iniciar();

        String mensagem = ativar(tela);

        assertEquals(tela.getString(R.string.str_msg_a_chave_de_ativacao_digitada_esta_incorreta_verifique), mensagem);
        assertSame(tela, aparelho.atual());
        assertFalse(new SystemService(tela).dispositivoAtivado());
    }

    @Test
    public void semServidorOCadastroMostraOErroDeConexao() {
        Activity tela = aparelho.iniciar();
        servidor.parar();

        String mensagem = ativar(tela);

        String erro = tela.getString(R.string.str_erro_durante_o_processo);
        assertTrue(mensagem, mensagem.startsWith(erro.substring(0, erro.indexOf("%s"))) && !mensagem.endsWith("null"));
        assertFalse(new SystemService(tela).dispositivoAtivado());
    }

    /** Types a key and a name, taps the button and returns the message of the dialog that answers. */
    private String ativar(Activity tela) {
        ((EditText) tela.findViewById(R.id.etChave)).setText("A1B2-C3D4-E5F6-0718-293A");
        ((EditText) tela.findViewById(R.id.etIdentificacao)).setText("Tablet da Ana");
        tela.findViewById(R.id.btnAtivarDispositivo).performClick();
        aparelho.rodar();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
