/*
 * Deactivates the stored license key when the server's "Licenca" value matches it, ignoring case.
 * Reading the key and updating the record sit in separate try blocks. A failure to read is only
 * logged and leaves chave null, so the command still returns true but changes nothing. onSuccess
 * does nothing.
 */
package br.com.welsano.catalogo.service.sistema.comandos.implementacoes;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.sistema.Comando;
import br.com.welsano.catalogo.beans.sistema.DadosAcessoDispositivo;
import br.com.welsano.catalogo.repositorio.sistema.RepoDadoAcessoDispositivo;
import br.com.welsano.transporte.TransporteHelper;

public class ComandoDesativarChave extends AbstractComando {

    private static final String KEY = "DesativarChave";
    private static final String PARAM_LICENCA = "Licenca";
    private static final int ID = 1;

    final Context context;
    final RepoDadoAcessoDispositivo repoDadoAcessoDispositivo;

    public ComandoDesativarChave(Context context) {
        super(context);
        this.context = context;
        this.repoDadoAcessoDispositivo = new RepoDadoAcessoDispositivo(context);
    }

    @Override
    public boolean processCommand(Comando comando) {
        if (comando == null) return false;

        String chave = null;
        try {
            chave = new TransporteHelper(comando.getTransporte())
                    .getDados(PARAM_LICENCA, String.class);
        } catch (Exception e) {
            Log.e(KEY, "Erro ao tentar capturar a chave de licenca do dispositivo", e);
        }


        try {
            DadosAcessoDispositivo dadosAcessoDispositivo = repoDadoAcessoDispositivo.findFirst();
            // A device without a stored record counts as success.
            if (dadosAcessoDispositivo == null) return true;

            // Null or empty keys never deactivate. With stored "ABC" and received "abc" the key is
            // deactivated. A null stored key throws inside this try, which makes the method return
            // false.
            if ((chave != null) && (!chave.isEmpty()) && (dadosAcessoDispositivo.getChave().equalsIgnoreCase(chave))) {
                dadosAcessoDispositivo.setChaveAtiva(false);
                repoDadoAcessoDispositivo.update(dadosAcessoDispositivo);
            }

        } catch (Exception e) {
            Log.e(KEY, "Erro ao tentar efetuar a inativação da chave", e);
            // False means ComandoService writes no execution record for this command.
            return false;
        }
        return true;
    }

    @Override
    public void onFinishProcess(Comando comando) {
        Log.d(KEY, String.format("O comando %s solicitado por %s foi executado com sucesso!", comando.getComandoEnum().name(), comando.getNomeUsuario()));
    }

    @Override
    public void onSuccess(Comando comando) {

    }
}
