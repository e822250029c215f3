package br.com.welsano.servicos;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.welsano.catalogo.domain.SystemConfiguration;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosService;
import br.com.welsano.catalogo.service.sistema.comandos.ComandoService;

/**
 * Serviço em segundo plano que executa os comandos do servidor (ComandoService), envia os
 * registros feitos no dispositivo (UploadRegistrosService) e baixa do servidor e aplica no banco
 * os registros do usuário (DownloadRegistrosService). A InitActivity o inicia a cada abertura do aplicativo; as telas de
 * sincronização acompanham o andamento pelo status da atualização gravado no banco.
 */
public class DownloadRegistrosIntentService extends IntentService {

    private static final String KEY = "BSS-DownloadRegistros";
    private static final String ACTION_DOWNLOAD_REGISTROS = "br.com.welsano.servicos.action.DOWNLOAD_REGISTROS";

    public DownloadRegistrosIntentService() {
        super("DownloadRegistrosIntentService");
    }

    /**
     * The cycle runs on the IntentService worker thread. Repeated starts queue up and run one
     * after another, never at the same time.
     */
    public static void startServiceAction(Context context) {
        Intent intent = new Intent(context, DownloadRegistrosIntentService.class);
        intent.setAction(ACTION_DOWNLOAD_REGISTROS);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action does nothing.
        if (intent == null || !ACTION_DOWNLOAD_REGISTROS.equals(intent.getAction())) {
            return;
        }
        try {
            // O processo pode ter sido recriado só para o serviço, sem passar pela InitActivity.
            SystemConfiguration.buildInitMapping(this);
            // Comandos e envio tratam os próprios erros; o download segue mesmo sem eles.
            ComandoService comandoService = new ComandoService(this);
            // Order: server commands first, then the upload of local records, then the download.
            // An exception that escapes any step skips the ones after it.
            comandoService.buscarComandosNoServidor();
            comandoService.executarComandosPendentes();
            new UploadRegistrosService(this).enviarRegistros();
            new DownloadRegistrosService(this).efetuarAtualizacao();
        } catch (Exception e) {
            // Sem conexão ou com erro do servidor, a atualização fica para a próxima abertura.
            Log.e(KEY, "Erro ao efetuar o download dos registros!", e);
        }
    }
}
