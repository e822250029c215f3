/*
 * Saves one downloaded block of TipoContato records. efetuarAtualizacao gets the block's bytes
 * from DownloadRegistrosService, reads them through TransporteHelper as a TipoContato array using
 * VD_TipoContato, and hands that whole array to RepoTipoContato.insertOrUpdate at once.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TipoContato;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTipoContato;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTiposContatos extends DownloadRegistros {

    //region constructors

    public ARTiposContatos(Context context){
        // The key given to DownloadRegistros equals the class's simple name.
        super(context,"ARTiposContatos");
    }

    //endregion

    //region overrides

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel , int bloco)
            throws IOException, DataAccessException {

        // The repository is created before the fetch, once per call.
        RepoTipoContato repo = new RepoTipoContato(context);

        try{

            byte[] bytesBinario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context,versaoRegistroDisponivel,bloco);
            TransporteHelper helper = new TransporteHelper(bytesBinario);

            TipoContato[] registros = helper.getDados(TipoTransicaoEnum.VD_TipoContato, TipoContato[].class);

            try{

                repo.insertOrUpdate(registros);

            }catch (DataAccessException ex){
                // Only a failure of the write is rewrapped, while fetch and decode errors pass
                // through as they are.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            // This follows a successful write only.
            System.gc();

        }catch (IOException ex){
            // The caller receives the same IOException object.
            throw ex;
        }
    }

    //endregion
}
