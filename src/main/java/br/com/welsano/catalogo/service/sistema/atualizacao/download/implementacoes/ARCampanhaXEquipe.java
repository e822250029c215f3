/*
 * Downloads one block of campaign-to-team links. It fetches the block's bytes, decodes them into
 * CampanhaXEquipe objects, and inserts or updates them through a repository made for this call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.CampanhaXEquipe;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoCampanhaXEquipe;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARCampanhaXEquipe extends DownloadRegistros {
	
	public ARCampanhaXEquipe (Context context) {
		super(context, "ARCampanhaXEquipe");
	}		

	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco)
			throws IOException, DataAccessException {							
        // A new repository is created every time a block is applied.
        RepoCampanhaXEquipe repoCampanhasxEquipes = new RepoCampanhaXEquipe(context);
		
        try {									
            byte[] bArray = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoDisponivel, bloco);
                        					
            // The helper wraps the bytes of this single block, and the records are read from it in
            // one pass.
            TransporteHelper th = new TransporteHelper(bArray);
            // Decoded as CampanhasXEquipes.
            CampanhaXEquipe[] campanhasXEquipes = th.getDados(TipoTransicaoEnum.CampanhasXEquipes, CampanhaXEquipe[].class);
				    
            try {
                repoCampanhasxEquipes.insertOrUpdate(campanhasXEquipes);
            } catch (DataAccessException e) {
                // A failure from the repository is rewrapped with a fixed message and the original
                // kept as the cause. Other DataAccessExceptions are not wrapped.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }

			// Requests garbage collection after the block is written; the VM may ignore it.
			System.gc();			
		}
		catch(IOException e) {
			// An IOException raised above is rethrown without change.
			throw e;
		}		
	}	
}
