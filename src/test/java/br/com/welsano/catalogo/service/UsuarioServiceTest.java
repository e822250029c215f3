/*
 * Logs in with a user that came from the sync server through the download the app runs at start,
 * with nothing put into the database by hand. Setup first writes the server's files into a
 * temporary folder, then starts the server on that folder, then starts the download and runs it.
 * The tests then call efetuarLogin, and this class, acting as the ILoginResult callback, records
 * each outcome in order in resultados.
 */
package br.com.welsano.catalogo.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import br.com.welsano.Aparelho;
import br.com.welsano.catalogo.R;
import br.com.welsano.catalogo.beans.UsuarioLogado;
import br.com.welsano.catalogo.service.sistema.ILoginResult;
import br.com.welsano.servicos.DownloadRegistrosIntentService;
import servidor.ServidorSincronizacao;

/**
 * Login with a user that the background download brought from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UsuarioServiceTest implements ILoginResult {

    /**
     * The folder is the server's store: each table name is a directory and each numbered JSON file
     * inside it is a version.
     */
    @Rule
    public TemporaryFolder armazem = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> resultados = new ArrayList<>();
    private ServidorSincronizacao servidor;

    @Before
    public void sincronizar() throws IOException {
        // Seller 7 must exist for user 3, whose FKVendedor points to it.
        gravar("VD_Vendedores/1.json", "[{\"Id\":7,\"Codigo\":\"7\",\"Nome\":\"Ana Souza\",\"Ativo\":true}]");
        gravar("VD_UsuariosPainel/1.json", "[{\"Id\":3,\"Nome\":\"Ana Souza\",\"Login\":\"ana\",\"Senha\":\"s3nha\",\"FKVendedor\":7,\"Ativo\":true,\"VendedorAtivo\":true}]");
        servidor = Aparelho.ligarServidor(armazem.getRoot());
        Aparelho aparelho = new Aparelho();
        // The download that InitActivity starts on every start.
        DownloadRegistrosIntentService.startServiceAction(context);
        aparelho.rodar();
    }

    @After
    public void pararServidor() {
        // Stops the server so the next test can start its own on a fresh folder.
        Aparelho.desligarServidor(servidor);
    }

    @Test
    public void entraComASenhaDoUsuarioBaixadoERecusaOutra() {
        UsuarioService usuarioService = new UsuarioService(context);

        usuarioService.efetuarLogin("ana", "errada", false, this);
        // Both calls report through the same callback, so resultados holds the failure first and
        // the success second.
        usuarioService.efetuarLogin("ana", "s3nha", true, this);

        assertEquals(context.getString(R.string.str_usuario_ou_senha_invalido), resultados.get(0));
        assertEquals("entrou: ana", resultados.get(1));
        // 3 is the Id of the downloaded user, which shows the login matched that record.
        assertEquals(3, usuarioService.getUsuarioLogado().getfKUsuario());
    }

    @Test
    public void recusaASenhaCuringaPorcento() {
        UsuarioService usuarioService = new UsuarioService(context);

        // If passwords were compared with a like pattern, "%" would match any stored password; the
        // test expects a refusal.
        usuarioService.efetuarLogin("ana", "%", false, this);

        assertEquals(context.getString(R.string.str_usuario_ou_senha_invalido), resultados.get(0));
    }

    @Override
    public void onLoginSuccess(UsuarioLogado usuarioLogado) {
        resultados.add("entrou: " + usuarioLogado.getLogin());
    }

    @Override
    public void onLoginFailed(String messageError) {
        resultados.add(messageError);
    }

    private void gravar(String caminho, String json) throws IOException {
        File arquivo = new File(armazem.getRoot(), caminho);
        // The table directory does not exist in the fresh folder, so it is created before writing.
        arquivo.getParentFile().mkdirs();
        Files.write(arquivo.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
