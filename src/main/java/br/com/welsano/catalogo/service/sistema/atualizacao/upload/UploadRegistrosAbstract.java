/*
 * Base uploader that stores the Android context and sends a prepared TransporteHelper through the
 * WebService singleton. Its default failure and empty-queue handlers only write to the Android
 * log. Subclasses supply the query, the payload and the success handling.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.upload;

import android.content.Context;
import android.util.Log;

import br.com.welsano.comunicacao.WebService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public abstract class UploadRegistrosAbstract implements IUploadRegistros {

    private static final String KEY = "UploadRegistrosAbstract";

    /**
     * These are the keys under which the service stores the transfer type and each subclass stores
     * its record array. Success handlers read the returned records back under KEY_REGISTROS.
     */
    public static final String KEY_TIPO_TRANSICAO = "TipoTransicao";
    public static final String KEY_REGISTROS = "Registros";

    protected Context context;
    protected TransporteHelper transporteHelper;

    public UploadRegistrosAbstract(Context context) {
        this.context = context;
    }

    /**
     * Returns the server's reply helper directly. An IOException propagates to
     * UploadRegistrosService, which routes it to onSendFailed.
     */
    public TransporteHelper send(TransporteHelper transporteHelper) throws IOException {
        return WebService.getInstance().uploadData(transporteHelper);
    }

    @Override
    public void onSendFailed(Exception e) {
        Log.e(KEY, "O envio das informacoes falhou...", e);
    }

    @Override
    public void onNothingToSend(TipoTransicaoEnum tipo) {
        Log.i(KEY, String.format("%s - Nao existe registros para serem enviados!", tipo.name()));
    }

}
