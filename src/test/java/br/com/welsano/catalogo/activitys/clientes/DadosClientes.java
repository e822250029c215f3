package br.com.welsano.catalogo.activitys.clientes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import br.com.welsano.catalogo.data.DatabaseManager;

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
        // Tasks then run on the calling thread, so their background part ends before execute
        // returns; only the result posted to the main looper waits for aguardar().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // O banco de um teste anterior pode seguir aberto no mesmo arquivo: cada teste começa vazio.
        if (DatabaseManager.isInitialized()) {
            DatabaseManager.getInstance().getDatabase().close();
        }
        CONTEXT.deleteDatabase("Catalogos");
        // The store is read from the test classpath; without the /clientes resource getResource
        // returns null and this line throws.
        br.com.welsano.catalogo.DadosDeTeste.sincronizar(CONTEXT, new File(DadosClientes.class.getResource("/clientes").toURI()));

        br.com.welsano.catalogo.DadosDeTeste.login(CONTEXT, "joao", "123");
    }

    /** Entrega à tela o que as tarefas já terminadas deixaram na fila da thread principal. */
    static void aguardar() {
        // This runs everything queued on the main looper up to now, including what those tasks
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
