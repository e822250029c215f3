package br.com.welsano;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import br.com.welsano.catalogo.beans.UsuarioLogado;
import br.com.welsano.catalogo.beans.sistema.views.VResumoAtualizacao;
import br.com.welsano.catalogo.service.SystemService;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.catalogo.service.sistema.ILoginResult;
import servidor.ServidorSincronizacao;

/**
 * README's start command (the host's part, not a feature of the app). Starts the stand-in sync
 * server on the store folder -Dstart.store (an empty one by default) and points the app at it,
 * starts the app from the manifest's launcher and prints where it lands. With -Dstart.screen (an
 * Activity, or a menu Fragment that is then added to a plain activity) it then opens that screen
 * directly, behind the licence gate, on the data that the start downloaded, after logging in with
 * -Dstart.login=login:senha when given.
 * <pre>mvn -B -q test -Dtest=Start -Dstart.store=/pasta [-Dstart.screen=classe] [-Dstart.login=login:senha]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String store = System.getProperty("start.store", "");
        File pasta = store.isEmpty() ? Files.createTempDirectory("armazem").toFile() : new File(store);
        ServidorSincronizacao servidor = Aparelho.ligarServidor(pasta);
        try {
            Aparelho aparelho = new Aparelho();
            aparelho.iniciar();
            relatar(aparelho, "Inicio");
            VResumoAtualizacao resumo = new SystemService(RuntimeEnvironment.getApplication()).buscarResumoDaAtualizacao();
            System.out.println("Sincronizacao: " + (resumo == null ? "nenhuma" : resumo.getRegistrosAplicados() + " de " + resumo.getRegistrosDisponiveis() + " registros aplicados"));

            String tela = System.getProperty("start.screen", "");
            if (!tela.isEmpty()) {
                entrar(System.getProperty("start.login", ""));
                abrir(aparelho, Class.forName(tela));
                relatar(aparelho, tela.substring(tela.lastIndexOf('.') + 1));
            }
        } finally {
            Aparelho.desligarServidor(servidor);
        }
    }

    private static void entrar(String login) {
        if (login.isEmpty()) {
            return;
        }
        String[] partes = login.split(":", 2);
        new UsuarioService(RuntimeEnvironment.getApplication()).efetuarLogin(partes[0], partes.length > 1 ? partes[1] : "", false, new ILoginResult() {
            @Override
            public void onLoginSuccess(UsuarioLogado usuarioLogado) {
                System.out.println("Login: " + usuarioLogado.getLogin());
            }

            @Override
            public void onLoginFailed(String messageError) {
                System.out.println("Login recusado: " + messageError);
            }
        });
    }

    private static void abrir(Aparelho aparelho, Class<?> classe) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!Fragment.class.isAssignableFrom(classe)) {
            aparelho.abrir(new Intent(app, classe));
            return;
        }
        Activity host = aparelho.abrir(new Intent(app, Activity.class));
        host.getFragmentManager().beginTransaction()
                .add(android.R.id.content, (Fragment) classe.getDeclaredConstructor().newInstance())
                .commitNow();
        aparelho.rodar();
    }

    private static void relatar(Aparelho aparelho, String nome) throws Exception {
        Activity tela = aparelho.atual();
        System.out.println("== " + nome + ": " + (tela == null ? "(no screen open)" : tela.getClass().getName()));
        for (String texto : aparelho.textos()) {
            System.out.println("   " + texto.replace('\n', ' '));
        }
        if (tela != null) {
            System.out.println("   PNG: " + aparelho.desenhar(new File("target/start/" + nome + ".png")).getAbsolutePath());
        }
    }
}
