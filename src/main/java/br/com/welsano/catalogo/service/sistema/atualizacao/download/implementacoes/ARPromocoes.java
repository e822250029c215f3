/*
 * Brings one block of Promocao records for an available version down to the device and saves it.
 * The block's bytes are fetched through DownloadRegistrosService. TransporteHelper decodes them as
 * a Promocao array using the VD_Promocoes transfer type, and RepoPromocao takes the array in a
 * single insertOrUpdate call. The context shared by these steps is inherited from
 * DownloadRegistros, which gets it from the constructor.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Promocao;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoPromocao;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARPromocoes extends DownloadRegistros {
	public ARPromocoes(Context context) {
		// Hands the superclass the context and a name string; the context field used in the method
		// comes from there.
		super(context, "ARPromocoes");
	}

	/**
	 * Processes only the block numbered bloco of version v; covering every block takes one call
	 * per block.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
        Promocao[] registros; 
        RepoPromocao repo;
        
        // Built before the fetch, so a repository construction error aborts before any bytes are
        // requested.
        repo = new RepoPromocao(context);
        byte[] bufferMensagem;
        try {
                                                                                    
            // Only block bloco of version v is fetched. An exception here means nothing from this
            // block has been stored.
            bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context,v, bloco);                                          
            
            TransporteHelper transp = new TransporteHelper(bufferMensagem);
            // Every record is decoded before the repository is called, so a decoding error leaves
            // stored promotions unchanged.
            registros = transp.getDados(TipoTransicaoEnum.VD_Promocoes,Promocao[].class);         
            
            try  {                
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // Rethrows as a new DataAccessException with a message, keeping the repository's
                // exception as the cause.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
            //por garantia solicitando GC para tentar liberar memória.            
            System.gc();
        } catch (IOException e) {
            // IOException from fetching or decoding passes through unchanged; the
            // DataAccessException from the inner catch is not caught here.
            throw e;  
        }         
	}
}
