/*
 * Applies a block or unblock flag sent by the server. processCommand reads the boolean "Bloqueado"
 * from the transport payload and stores it on the row returned by findFirst. It keeps that row in
 * a field for onSuccess, which shows one of two notifications depending on the saved flag. No row
 * means no update and no notification, with processCommand still returning true.
 */
package br.com.welsano.catalogo.service.sistema.comandos.implementacoes;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.sistema.Comando;
import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.repositorio.sistema.RepoDadoAcessoDispositivo;
import br.com.welsano.transporte.TransporteHelper;
import br.com.welsano.utils.NotificationHelper;

public class ComandoBloquearDispositivo extends AbstractComando {

    private static final String KEY = "BloquearDispositivo";
    private static final String PARAM_BLOQUEADO = "Bloqueado";
    private static final int ID = 1;

    final Context context;
    final RepoDadoAcessoDispositivo repoDadoAcessoDispositivo;
    DadosAcessoDispositivo dadosAcessoDispositivo;

    public ComandoBloquearDispositivo(Context context) {
        super(context);
        this.context = context;
        this.repoDadoAcessoDispositivo = new RepoDadoAcessoDispositivo(context);
    }

    @Override
    public boolean processCommand(Comando comando) {
        if (comando == null) return false;

        try {

            TransporteHelper transporteHelper = new TransporteHelper(comando.getTransporte());
            boolean bloqueado = transporteHelper.getDados(PARAM_BLOQUEADO, boolean.class);

            // Kept in the field because onSuccess decides the notification from this object, not
            // from the command payload.
            dadosAcessoDispositivo = repoDadoAcessoDispositivo.findFirst();
            if (dadosAcessoDispositivo != null) {
                dadosAcessoDispositivo.setBloqueado(bloqueado);
                repoDadoAcessoDispositivo.update(dadosAcessoDispositivo);
            }

        } catch (Exception e) {
            Log.e(KEY, "Erro ao efetuar o bloqueio do dispositivo...", e);
            // A false result stops ComandoService before the execution record, onSuccess and
            // onFinishProcess.
            return false;
        }

        return true;
    }

    @Override
    public void onFinishProcess(Comando comando) {
        // The enum is non-null here because ComandoFactory needs it to create this executor.
        Log.d(KEY, String.format("O comando %s solicitado por %s foi executado com sucesso!", comando.getComandoEnum().name(), comando.getNomeUsuario()));
    }

    @Override
    public void onSuccess(Comando comando) {
        // Null when no device row was found or processCommand failed before the lookup.
        if (dadosAcessoDispositivo == null) return;


        // Reads the flag just written in processCommand. For example, a payload with Bloqueado
        // true gives the "Bloqueado" notification naming the requesting user; false gives the
        // "liberado" one.
        if (dadosAcessoDispositivo.isBloqueado()) {
            NotificationHelper.gerarNotificacao(
                    context,
                    ID,
                    ID,
                    "Seu Dispositivo foi Bloqueado",
                    String.format("Dispositivo bloqueado temporariamente por %s", comando.getNomeUsuario()));
        } else {
            NotificationHelper.gerarNotificacao(
                    context,
                    ID,
                    ID,
                    "Dispositivo liberado",
                    "Seu Dispositivo foi liberado...");
        }
    }
}
