/*
 * Applies a nickname sent by the server. processCommand reads "Apelido" from the command's
 * transport payload and saves it on the row returned by findFirst. That row is kept in a field so
 * onSuccess can show a notification with the new value. When no row exists, nothing is updated and
 * no notification appears, yet processCommand still returns true.
 */
package br.com.welsano.catalogo.service.sistema.comandos.implementacoes;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.sistema.Comando;
import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.repositorio.sistema.RepoDadoAcessoDispositivo;
import br.com.welsano.transporte.TransporteHelper;
import br.com.welsano.utils.NotificationHelper;

public class ComandoAlterarApelido extends AbstractComando {

    private static final String KEY = "ModificarIdentificacao";
    private static final String PARAM_APELIDO = "Apelido";
    private static final int ID = 1;

    final Context context;
    final RepoDadoAcessoDispositivo repoDadoAcessoDispositivo;
    DadosAcessoDispositivo dadosAcessoDispositivo;

    public ComandoAlterarApelido(Context context) {
        super(context);
        this.context = context;
        this.repoDadoAcessoDispositivo = new RepoDadoAcessoDispositivo(context);
    }

    @Override
    public boolean processCommand(Comando comando) {
        if (comando == null) return false;

        try {
            TransporteHelper transporteHelper = new TransporteHelper(comando.getTransporte());
            String apelido = transporteHelper.getDados(PARAM_APELIDO, String.class);

            // Only the first device record is changed.
            dadosAcessoDispositivo = repoDadoAcessoDispositivo.findFirst();
            if (dadosAcessoDispositivo != null) {
                dadosAcessoDispositivo.setApelido(apelido);
                repoDadoAcessoDispositivo.update(dadosAcessoDispositivo);
            }

        } catch (Exception e) {
            Log.e(KEY, "Erro ao efetuar a troca da identificacao do dispositivo", e);
            // Returning false makes ComandoService skip the execution record and all later
            // callbacks.
            return false;
        }
        return true;
    }

    @Override
    public void onFinishProcess(Comando comando) {
        // ComandoFactory only builds this executor for a non-null enum, so getComandoEnum().name()
        // is safe to call here.
        Log.d(KEY, String.format("O comando %s solicitado por %s foi executado com sucesso!", comando.getComandoEnum().name(), comando.getNomeUsuario()));
    }

    @Override
    public void onSuccess(Comando comando) {
        // Null when findFirst found no row, or when an exception hit before the assignment, since
        // each command gets a new instance.
        if (dadosAcessoDispositivo == null) return;

        NotificationHelper.gerarNotificacao(
                context,
                ID,
                ID,
                "Sua identificÃ£o foi modificada",
                String.format("A identificaÃ§Ã£o do seu dispositivo foi modificado por %s\n.Sua nova identificaÃ§Ã£o Ã© %s", comando.getNomeUsuario(), dadosAcessoDispositivo.getApelido()));
    }
}
