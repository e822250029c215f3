/*
 * Fetches one block of SaldoFlexCreditoERP records for an available version and stores it locally.
 * The bytes of block bloco of version v come from DownloadRegistrosService. TransporteHelper
 * decodes them into a SaldoFlexCreditoERP array under the SaldoFlexCreditosERP transfer type, and
 * RepoSaldoFlexCreditoERP stores the array in a single insertOrUpdate call. The steps run in the
 * order fetch, decode, store, using the context inherited from DownloadRegistros.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.SaldoFlexCreditoERP;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoSaldoFlexCreditoERP;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARSaldoFlexCreditosERP extends DownloadRegistros {
	public ARSaldoFlexCreditosERP(Context context) {
		// Passes the context and a name string to DownloadRegistros, where the context field used
		// below is kept.
		super(context, "ARSaldosFlexCreditoERP");
	}

	/**
	 * Processes one block per call; all blocks of a version need one call each.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
		SaldoFlexCreditoERP[] registros; 
        RepoSaldoFlexCreditoERP repo;
        
        // Creating the repository first means a failure there happens before any bytes are
        // fetched.
        repo = new RepoSaldoFlexCreditoERP(context);
        byte buffer[]; 
        
        try {                                                                    
            // Only block bloco of version v is fetched. A failure here leaves the table
            // untouched.
            buffer = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, v, bloco);               

            TransporteHelper transp = new TransporteHelper(buffer);
            // Decoding completes before any write, so if getDados throws, the stored ERP balances
            // are left as they were.
            registros = transp.getDados(TipoTransicaoEnum.SaldoFlexCreditosERP,SaldoFlexCreditoERP[].class);
           
            try  {                
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // The repository's exception is kept as the cause, so the caller still sees the
                // original failure.
                throw new DataAccessException("Erro ao efetuar a atualização dos registros!\n", e);
            }
            //por garantia solicitando GC para tentar liberar memória.
            System.gc();
        } catch (IOException e) {
            // IOException from the fetch or decode reaches the caller unchanged; the
            // DataAccessException from the inner catch is not an IOException and propagates too.
            throw e;  
        }  
	}
}
