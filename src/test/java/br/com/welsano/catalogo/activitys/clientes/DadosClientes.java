package br.com.welsano.catalogo.activitys.clientes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import br.com.welsano.catalogo.beans.UsuarioLogado;
import br.com.welsano.catalogo.data.DataBaseHelper;
import br.com.welsano.catalogo.data.DatabaseManager;
import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.service.UsuarioService;
import br.com.welsano.catalogo.service.sistema.ILoginResult;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.Dispositivo;
import servidor.ServidorSincronizacao;

/**
 * Dados das telas de clientes: uma sincronização com o servidor substituto (stubs/servidor) lê o
 * armazém src/test/resources/clientes (um vendedor e o seu usuário, dois clientes, uma referência
 * comercial e dois títulos do primeiro cliente, os tipos de contato) e o usuário entra. As tarefas
 * (TransacaoTask) rodam na hora, e aguardar() entrega o resultado delas à tela.
 */
final class DadosClientes {

    static final Context CONTEXT = RuntimeEnvironment.getApplication();

    private DadosClientes() {
    }

    static void preparar() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // O banco de um teste anterior pode seguir aberto no mesmo arquivo: cada teste começa vazio.
        if (DatabaseManager.isInitialized()) {
            DatabaseManager.getInstance().getDatabase().close();
        }
        CONTEXT.deleteDatabase("Catalogos");
        DatabaseManager.initializeInstance(new DataBaseHelper(CONTEXT));
        Dispositivo.createInstance(CONTEXT);
        SystemConfiguration.criarDiretoriosDoSistema(CONTEXT);

        ServidorSincronizacao servidor = new ServidorSincronizacao(0, new File(DadosClientes.class.getResource("/clientes").toURI()));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getPorta()));
        try {
            new DownloadRegistrosService(CONTEXT).efetuarAtualizacao();
        } finally {
            servidor.parar();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }

        new UsuarioService(CONTEXT).efetuarLogin("joao", "123", false, new ILoginResult() {
            @Override
            public void onLoginSuccess(UsuarioLogado usuarioLogado) {
            }

            @Override
            public void onLoginFailed(String mensagem) {
                throw new AssertionError(mensagem);
            }
        });
    }

    /** Entrega à tela o que as tarefas já terminadas deixaram na fila da thread principal. */
    static void aguardar() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
