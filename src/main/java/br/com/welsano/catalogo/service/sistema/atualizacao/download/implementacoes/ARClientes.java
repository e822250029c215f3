/*
 * Downloads one block of client records, decodes them into Cliente objects and upserts them with a
 * RepoCliente that lives as long as the updater. The database write is timed with Cronometro, and
 * the elapsed time is logged at debug level under the X_LOG tag.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.Cliente;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoCliente;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;
import br.com.welsano.utils.Cronometro;

import java.io.IOException;

public class ARClientes extends DownloadRegistros {

    /**
     * Created once in the constructor and reused on every efetuarAtualizacao call, unlike the
     * per-call repositories of the other updaters.
     */
    RepoCliente repoCliente = null;

    public ARClientes(Context context) {
        super(context, "ARClientes");

        repoCliente = new RepoCliente(context);
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {

        try {
            //Obtem o array de bytes compactado
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);
            Cliente[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.VD_Cliente, Cliente[].class);

            // Timing starts after the fetch and decode, so the logged figure covers only the
            // database write.
            Cronometro cronometro = new Cronometro(true);

            //Efetua o insert no banco de dados
            try {
                repoCliente.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            // If insertOrUpdate throws, stop and the log line are skipped because the exception
            // leaves the block first.
            cronometro.stop();

            Log.d("X_LOG", String.format("Tempo para insert clientes: %s", cronometro.getTotalTime()));

            System.gc();

        } catch (IOException ex) {
            throw ex;
        }
    }
}
