/*
 * Fetches one block of ReferenciaBancaria records for an available version and stores it on the
 * device. The block's bytes come from DownloadRegistrosService. TransporteHelper decodes them into
 * a ReferenciaBancaria array under the VD_ReferenciasBancarias transfer type, and
 * RepoReferenciaBancaria takes the whole array in one insertOrUpdate call. The context comes from
 * the DownloadRegistros superclass, set by the constructor.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ReferenciaBancaria;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoReferenciaBancaria;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARReferenciasBancarias extends DownloadRegistros {
	public ARReferenciasBancarias(Context context) {
		// Passes the superclass the context used by the fetch and the repository, plus a name
		// string.
		super(context, "ARReferenciasBancarias");
	}

	/**
	 * Processes exactly the block numbered bloco of version v; other blocks require separate
	 * calls.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
        ReferenciaBancaria[] registros; 
        RepoReferenciaBancaria repo;
        
        // The repository is built first, so an error creating it happens before any bytes are
        // fetched.
        repo = new RepoReferenciaBancaria(context);
        byte[] bufferMensagem;
        try {                         
            // Only block bloco of version v is fetched. If this throws, nothing from the block
            // has been written.
            bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context,v, bloco);                                          
            
            TransporteHelper transp = new TransporteHelper(bufferMensagem);
            // Records are decoded completely before any write, so if decoding throws, the local
            // table keeps its previous contents.
            registros = transp.getDados(TipoTransicaoEnum.VD_ReferenciasBancarias,ReferenciaBancaria[].class);         
            
            try  {                
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // Rethrows with a message while keeping the repository's exception as the cause.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
            //por garantia solicitando GC para tentar liberar memória.            
            System.gc();
        } catch (IOException e) {
            // Fetch and decode I/O errors go to the caller as they are; the wrapped
            // DataAccessException also propagates past this catch.
            throw e;  
        }         
	}
}
