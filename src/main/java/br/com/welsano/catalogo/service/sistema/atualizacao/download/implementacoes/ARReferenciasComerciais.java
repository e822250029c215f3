/*
 * Retrieves one block of ReferenciaComercial records for an available version and saves it
 * locally. DownloadRegistrosService provides the bytes of block bloco. TransporteHelper decodes
 * them as a ReferenciaComercial array tagged VD_ReferenciasComerciais. RepoReferenciaComercial
 * stores that array in a single call. The context shared by these steps is inherited from
 * DownloadRegistros, which receives it in the constructor.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ReferenciaComercial;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoReferenciaComercial;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARReferenciasComerciais extends DownloadRegistros {
	public ARReferenciasComerciais(Context context) {
		// Forwards the context and this loader's name string to the superclass.
		super(context, "ARReferenciasComerciais");
	}

	/**
	 * Handles one block per call; covering all blocks of a version takes one call per block index.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
        ReferenciaComercial[] registros; 
        RepoReferenciaComercial repo;
        // Created before the download, so a failure here stops the update without requesting any
        // bytes.
        repo = new RepoReferenciaComercial(context);
        byte[] bufferMensagem;
        try {                                                                      
            // Fetches only block bloco of version v. An exception here means nothing from this
            // block has been stored.
            bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context,v, bloco);

            TransporteHelper transp = new TransporteHelper(bufferMensagem);
            // The whole block is decoded before the repository is touched, so a decoding failure
            // stores nothing.
            registros = transp.getDados(TipoTransicaoEnum.VD_ReferenciasComerciais,ReferenciaComercial[].class);         
            
            try  {                
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // Wraps the repository error in a new DataAccessException with a message, keeping
                // the original as the cause.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
            //por garantia solicitando GC para tentar liberar memória.            
            System.gc();
        } catch (IOException e) {
            // IOException is passed up unchanged; DataAccessException is not an IOException, so it
            // propagates past this catch as well.
            throw e;  
        }         
	}
}
