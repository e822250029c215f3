/*
 * Loads one block of SaldoFlexCredito records for an available version and saves it on the device.
 * DownloadRegistrosService fetches the bytes of block bloco of version v. TransporteHelper decodes
 * them into a SaldoFlexCredito array using the SaldoFlexCreditos transfer type, and
 * RepoSaldoFlexCredito receives the whole array in one call. The context used by the fetch and the
 * repository is inherited from DownloadRegistros.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.SaldoFlexCredito;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoSaldoFlexCredito;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARSaldoFlexCreditos extends DownloadRegistros {
	public ARSaldoFlexCreditos(Context context) {
		// Hands the superclass the context and this loader's name string.
		super(context, "ARSaldosFlexCredito");
	}

	/**
	 * Each call covers only the block numbered bloco; a version with several blocks needs one call
	 * per block.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
		SaldoFlexCredito[] registros; 
        RepoSaldoFlexCredito repo;
        // Built before the fetch, so a repository construction error stops the update before any
        // download.
        repo = new RepoSaldoFlexCredito(context);
        byte buffer[];
        
        try {                                                                    
            // Fetches only block bloco of version v. If this throws, no balance from the block
            // has been written.
            buffer = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, v, bloco);

            TransporteHelper transp = new TransporteHelper(buffer);
            // The array is fully decoded before the repository is called, so a decoding error
            // writes no balances.
            registros = transp.getDados(TipoTransicaoEnum.SaldoFlexCreditos,SaldoFlexCredito[].class);
            try  {                
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // Adds a message and keeps the repository's exception as the cause.
                throw new DataAccessException("Erro ao efetuar a atualização dos registros!\n", e);
            }
          //por garantia solicitando GC para tentar liberar memória.
            System.gc();
        } catch (IOException e) {
            // Fetch and decode I/O errors are passed on unchanged; the DataAccessException thrown
            // above also reaches the caller.
            throw e;  
        }  
	}
}
