/*
 * Runs a query sent by the server against the repository RepositorioFactory returns for a
 * TipoTransicaoEnum, and uploads the rows found. processCommand reads "SQL" and "TipoTransicao"
 * from the payload and calls findBySql. It then builds a new TransporteHelper holding the type and
 * the rows, and sends it with WebService.uploadData. An exception at any of these steps is logged
 * and makes processCommand return false, so no execution record is written.
 */
package br.com.welsano.catalogo.service.sistema.comandos.implementacoes;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.sistema.Comando;
import br.com.welsano.catalogo.repositorio.RepositorioFactory;
import br.com.welsano.catalogo.service.sistema.atualizacao.upload.UploadRegistrosAbstract;
import br.com.welsano.comunicacao.WebService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.util.List;

public class ComandoBuscarDados extends AbstractComando {

    private static final String KEY = "ComandoBuscarDados";
    private static final String PARAM_SQL = "SQL";
    private static final String PARAM_TIPO_TRANSICAO = "TipoTransicao";
    private static final int ID = 1;

    final Context context;

    public ComandoBuscarDados(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean processCommand(Comando comando) {
        if (comando == null) return false;

        try {

            TransporteHelper transporteHelper = new TransporteHelper(comando.getTransporte());
            String sql = transporteHelper.getDados(PARAM_SQL, String.class);
            TipoTransicaoEnum tipo = transporteHelper.getDados(PARAM_TIPO_TRANSICAO, TipoTransicaoEnum.class);

            // A raw List because the element type depends on which repository the tipo selects.
            List registros = RepositorioFactory.getInstance(context, tipo).findBySql(sql);

            // Os registros encontrados vao ao servidor como um envio do proprio tipo
            TransporteHelper envio = new TransporteHelper();
            // The type travels under the same key it was read from, registered as TiposPrimitivos.
            envio.adicionarDados(PARAM_TIPO_TRANSICAO, TipoTransicaoEnum.class, tipo, TipoTransicaoEnum.TiposPrimitivos);
            // Rows use UploadRegistrosAbstract.KEY_REGISTROS and are tagged with the requested
            // tipo.
            envio.adicionarDados(UploadRegistrosAbstract.KEY_REGISTROS, List.class, registros, true, tipo);
            WebService.getInstance().uploadData(envio);

        } catch (Exception e) {
            Log.e(KEY, "Erro na execuÃ§Ã£o do comando SQL", e);
            return false;
        }

        return true;
    }

    @Override
    public void onFinishProcess(Comando comando) {
        Log.d(KEY, String.format("onFinishProcess::O comando %s solicitado por %s foi executado com sucesso!", comando.getComandoEnum().name(), comando.getNomeUsuario()));
    }

    @Override
    public void onSuccess(Comando comando) {
        Log.d(KEY, String.format("onSuccess::Sucesso na execuÃ§Ã£o do comando %s solicitado por %s", comando.getComandoEnum().name(), comando.getNomeUsuario()));
    }
}
