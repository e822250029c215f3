/*
 * Loads one block of TabelaPrecoXEquipe records for an available version and saves it through the
 * repository. efetuarAtualizacao fetches the block's bytes through DownloadRegistrosService,
 * decodes them with TransporteHelper and passes the whole decoded array to RepoTabelaPrecoXEquipe
 * in a single insertOrUpdate call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoXEquipe;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTabelaPrecoXEquipe;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTabelaPrecoXEquipe extends DownloadRegistros {

    //region constructors

    public ARTabelaPrecoXEquipe(Context context){
        super(context,"ARTabelaPrecoXEquipe");
    }

    //endregion

    //region overrides

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel , int bloco)
            throws IOException, DataAccessException {

        RepoTabelaPrecoXEquipe repo = new RepoTabelaPrecoXEquipe(context);

        try{

            // context is inherited from DownloadRegistros, and each call fetches only the block
            // numbered bloco of this version.
            byte[] bytesBinario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context,versaoRegistroDisponivel,bloco);
            TransporteHelper helper = new TransporteHelper(bytesBinario);

            TabelaPrecoXEquipe[] registros = helper.getDados(TipoTransicaoEnum.VD_TabelaPrecoXEquipe, TabelaPrecoXEquipe[].class);

            try{

                repo.insertOrUpdate(registros);

            }catch (DataAccessException ex){
                // Only write failures are wrapped here, and the repository's exception is kept as
                // the cause.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            // This runs only after the write succeeds.
            System.gc();

        }catch (IOException ex){
            // An IOException is passed on as the same object.
            throw ex;
        }
    }

    //endregion

}
