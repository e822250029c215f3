/*
 * Retrieves one block of PrecoProdutoXQuantidade records for a given available version and saves
 * it locally. The block's raw bytes come from DownloadRegistrosService. TransporteHelper turns
 * them into a PrecoProdutoXQuantidade array tagged PrecosProdutosXQuantidades, and
 * RepoPrecoProdutoXQuantidade receives the whole array in one call. The context comes from the
 * DownloadRegistros superclass, set by the constructor.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.PrecoProdutoXQuantidade;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoPrecoProdutoXQuantidade;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARPrecoProdutoXQuantidade extends DownloadRegistros {
	public ARPrecoProdutoXQuantidade(Context context) {
		// Forwards the context and a name string to the superclass, which holds the context used
		// by the repository and the fetch.
		super(context, "ARPrecoProdutoXQuantidade");
	}

	/**
	 * Works on the single block given by bloco; other blocks of the same version need separate
	 * calls.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
        PrecoProdutoXQuantidade[] registros; 
        RepoPrecoProdutoXQuantidade repo;
        // Created before anything is downloaded, so an error here ends the update without
        // fetching.
        repo = new RepoPrecoProdutoXQuantidade(context);
        byte[] bufferMensagem;
        try {
            // Only block bloco of version v is fetched. A failure here means nothing from the
            // block has been stored.
            bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, v, bloco);
            TransporteHelper transp = new TransporteHelper(bufferMensagem);

	        // The typed array is fully built before the repository is touched, so a decoding
	        // failure writes nothing.
	        registros = transp.getDados(TipoTransicaoEnum.PrecosProdutosXQuantidades, PrecoProdutoXQuantidade[].class);

            try  {                
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // Wraps the repository failure with a message and keeps the original exception as
                // the cause.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
            //por garantia solicitando GC para tentar liberar memória.
            System.gc();
        } catch (IOException e) {
            // IOException reaches the caller as is; DataAccessException is a different type and
            // propagates past this catch.
            throw e;  
        } 
	}
}
