/*
 * Fetches one block of TabelaPrecoXFormaDePagamento records for the given version, decodes it and
 * stores it through RepoTabelaPrecoXFormeDePagamento. The steps run in a fixed order: fetch the
 * bytes, wrap them in TransporteHelper, read the typed array, then write it with insertOrUpdate as
 * one batch.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoXFormaDePagamento;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTabelaPrecoXFormeDePagamento;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTabelaPrecoXFormaDePagamento extends DownloadRegistros {

    //region constructors

    public ARTabelaPrecoXFormaDePagamento(Context context){
        // The key handed to DownloadRegistros is this class's simple name.
        super(context,"ARTabelaPrecoXFormaDePagamento");
    }

    //endregion

    //region overrides

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel , int bloco)
            throws IOException, DataAccessException {

        // The repository is built before any download, once per efetuarAtualizacao call.
        RepoTabelaPrecoXFormeDePagamento repo = new RepoTabelaPrecoXFormeDePagamento(context);

        try{

            byte[] bytesBinario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context,versaoRegistroDisponivel,bloco);
            TransporteHelper helper = new TransporteHelper(bytesBinario);

            // VD_TabelaPrecoXFormaDePagamentos selects the data that is read, and
            // TabelaPrecoXFormaDePagamento[].class sets its element type, so the two must describe
            // the same record kind.
            TabelaPrecoXFormaDePagamento[] registros = helper.getDados(TipoTransicaoEnum.VD_TabelaPrecoXFormaDePagamentos, TabelaPrecoXFormaDePagamento[].class);

            try{

                repo.insertOrUpdate(registros);

            }catch (DataAccessException ex){
                // The wrapping covers only the write, and the original exception stays as the
                // cause.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            System.gc();

        }catch (IOException ex){
            throw ex;
        }
    }

    //endregion
}
