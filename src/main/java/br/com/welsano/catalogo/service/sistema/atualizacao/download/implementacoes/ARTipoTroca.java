/*
 * Loads one block of TipoCobranca-free TipoTroca records for an available version: its bytes are
 * fetched through DownloadRegistrosService, decoded by TransporteHelper with VD_TiposTrocas into a
 * TipoTroca array, and written to RepoTipoTroca in a single insertOrUpdate call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TipoTroca;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTipoTroca;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTipoTroca extends DownloadRegistros {

    //region constructors

    public ARTipoTroca(Context context){
        // Passes the class's own simple name as the key to DownloadRegistros.
        super(context,"ARTipoTroca");
    }

    //endregion

    //region overrides

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel , int bloco)
            throws IOException, DataAccessException {

        RepoTipoTroca repo = new RepoTipoTroca(context);

        try{

            byte[] bytesBinario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context,versaoRegistroDisponivel,bloco);
            TransporteHelper helper = new TransporteHelper(bytesBinario);

            // The enum constant decides which data getDados reads, and the class literal sets the
            // type of the array it returns.
            TipoTroca[] registros = helper.getDados(TipoTransicaoEnum.VD_TiposTrocas, TipoTroca[].class);

            try{

                repo.insertOrUpdate(registros);

            }catch (DataAccessException ex){
                // Only repository failures are wrapped, and the cause is kept.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            // This runs only when insertOrUpdate did not throw.
            System.gc();

        }catch (IOException ex){
            throw ex;
        }
    }

    //endregion
}
