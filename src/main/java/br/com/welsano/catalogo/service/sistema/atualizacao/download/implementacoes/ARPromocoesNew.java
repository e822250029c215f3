/*
 * Downloads one block of PromocaoNew records for an available version and saves it on the device.
 * The bytes of block bloco come from DownloadRegistrosService. TransporteHelper decodes them as a
 * PromocaoNew array using the PromocoesNew transfer type. RepoPromocaoNew then receives that array
 * in one call. The context used throughout is inherited from DownloadRegistros.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.PromocaoNew;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoPromocaoNew;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARPromocoesNew extends DownloadRegistros {
	public ARPromocoesNew(Context context) {
		// Forwards the context and a name string to the superclass, from which the method below
		// reads context.
		super(context, "ARPromocoesNew");
	}

	/**
	 * Handles only the block given by bloco; several blocks in a version mean several calls.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
        PromocaoNew[] registros; 
        RepoPromocaoNew repo;
        // Building the repository before fetching means its failure stops the update before any
        // bytes are requested.
        repo = new RepoPromocaoNew(context);
        byte[] bufferMensagem;
        try {
            // Only block bloco of version v is fetched. If this throws, the table is left
            // untouched.
            bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, v, bloco);

            TransporteHelper transp = new TransporteHelper(bufferMensagem);
            // The full array is decoded before the repository is called, so a decoding error
            // writes nothing.
            registros = transp.getDados(TipoTransicaoEnum.PromocoesNew, PromocaoNew[].class);
            try  {                
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // Wraps the failure with a message and passes the original exception on as the
                // cause.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
           //por garantia solicitando GC para tentar liberar memória.
            System.gc();
        } catch (IOException e) {
            // Fetch and decode I/O errors reach the caller unchanged; the DataAccessException
            // above is a different type and also propagates.
            throw e;
        }       	
	}
}
