/*
 * Downloads one block of PoliticaFreteXVendedor records for an available record version and stores
 * it on the device. efetuarAtualizacao fetches the block's bytes through DownloadRegistrosService
 * and decodes them with TransporteHelper into a typed array under the VD_PoliticasFreteXVendedores
 * transfer type. It then hands that array to RepoPoliticaFreteXVendedor. The context used by the
 * fetch and the repository is inherited from DownloadRegistros, which receives it from the
 * constructor.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteXVendedor;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoPoliticaFreteXVendedor;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARPoliticaFreteXVendedor extends DownloadRegistros {
	public ARPoliticaFreteXVendedor(Context context) {
		// Passes the context and this loader's name string to DownloadRegistros; the inherited
		// context field is what the method below relies on.
		super(context, "ARPolicitaFreteXVendedor");
	}

	/**
	 * Each call fetches and stores a single block, so covering every block of v takes one call per
	 * block index.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
	    PoliticaFreteXVendedor[] registros; 
	    RepoPoliticaFreteXVendedor repo;
	         
        // The repository is built before the fetch, so a failure creating it stops the update
        // before any bytes are requested.
        repo = new RepoPoliticaFreteXVendedor(context);
        byte[] bufferMensagem;
        try {                                                        
            // Fetches only block bloco of version v. If this throws, nothing from the block has
            // been written yet.
            bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context,v,bloco);                                          
            TransporteHelper transp = new TransporteHelper(bufferMensagem);
            // Decoding completes before any write, so if getDados throws, the local records stay
            // as they were.
            registros = transp.getDados(TipoTransicaoEnum.VD_PoliticasFreteXVendedores,PoliticaFreteXVendedor[].class);         
            
            try  {                
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // The new exception keeps the repository error as its cause, so the caller can
                // still reach the underlying failure.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
            //por garantia solicitando GC para tentar liberar memória.            
            System.gc();
        } catch (IOException e) {
            // An IOException from the fetch or decode leaves unchanged; the DataAccessException
            // above is not caught here and also reaches the caller.
            throw e;  
        }  
	}
}
