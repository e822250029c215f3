/*
 * Stores one downloaded block of company records in the local database. efetuarAtualizacao fetches
 * the block, decodes it as an Empresa array for VD_Empresa, and saves it with
 * RepoEmpresa.insertOrUpdate. It times that save and logs the elapsed time.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.sistema.Empresa;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.sistema.RepoEmpresa;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;
import br.com.welsano.utils.Cronometro;

import java.io.IOException;

public class AREmpresas extends DownloadRegistros {

    /**
     * Created once in the constructor and reused by every efetuarAtualizacao call on the same
     * instance.
     */
    private RepoEmpresa repoEmpresa = null;

    public AREmpresas(Context context) {
        super(context, "AREmpresas");

        this.repoEmpresa = new RepoEmpresa(context);
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
        byte[] binario = null;
        try {
            binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
            //Instancia o tranportador (Helper)
            //Recupera o objetos contidos no byte[]
            Empresa[] dados = new TransporteHelper(binario).getDados(TipoTransicaoEnum.VD_Empresa, Empresa[].class);


            // The stopwatch starts on construction and covers only the insertOrUpdate call, not
            // the download or the decoding.
            Cronometro cronometro = new Cronometro(true);
            try {
                this.repoEmpresa.insertOrUpdate(dados);
            } catch (DataAccessException e) {
                // The rethrow skips cronometro.stop and the timing log, so a failed save leaves no
                // timing entry.
                throw new DataAccessException("Erro ao efetuar a atualização dos registros!\n" , e);
            }
            cronometro.stop();

            // Logged under the tag "X_LOG", which differs from the identifier given to
            // DownloadRegistros.
            Log.d("X_LOG",String.format("Tempo para insert clientes: %s",cronometro.getTotalTime()));


            // A memory hint issued only after the timing is logged.
            System.gc();

        } catch (IOException ex) {
            // Fetch and decode I/O errors are propagated as they are.
            throw ex;
        }
    }
}
