/*
 * Loads one block of RecebimentoDeParcela records for an available version into local storage.
 * DownloadRegistrosService fetches the bytes of block bloco of version v. TransporteHelper decodes
 * them into a RecebimentoDeParcela array under the VD_RecebimentosParcelasClientes transfer type,
 * and RepoRecebimentoDeParcelas stores the array in one call. The steps run strictly in the order
 * fetch, decode, store, sharing the context inherited from DownloadRegistros.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.RecebimentoDeParcela;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoRecebimentoDeParcelas;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARRecebimentos extends DownloadRegistros {
	public ARRecebimentos(Context context) {
		// Hands the context and this loader's name string to DownloadRegistros.
		super(context, "ARRecebimentos");
	}

	/**
	 * Each call works on one block only, so a multi-block version needs one call per block index.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
        RecebimentoDeParcela[] registros; 
        RepoRecebimentoDeParcelas repo;        
        // Created before the fetch, so a repository construction failure ends the update before
        // any download.
        repo = new RepoRecebimentoDeParcelas(context);        
        byte[] bufferMensagem;
        try {                                                        
            // Fetches only block bloco of version v. A failure here leaves nothing stored for the
            // block.
            bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context,v, bloco);                  

            TransporteHelper transp = new TransporteHelper(bufferMensagem);
            // Decoding completes before the repository is used, so a failure in getDados leaves
            // stored records unchanged.
            registros = transp.getDados(TipoTransicaoEnum.VD_RecebimentosParcelasClientes,RecebimentoDeParcela[].class);
            
            try  {                
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // The new exception carries the repository's exception as its cause, so the
                // original failure stays inspectable.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
           //por garantia solicitando GC para tentar liberar memória.            
            System.gc();
        } catch (IOException e) {
            // IOException from the fetch or decode is passed on unchanged; the DataAccessException
            // thrown above is not caught here.
            throw e;  
        }         
	}
}
