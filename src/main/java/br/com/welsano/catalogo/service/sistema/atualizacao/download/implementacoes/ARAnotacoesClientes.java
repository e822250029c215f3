/*
 * Downloads one block of client-note records: it fetches the block's bytes, decodes them as
 * AnotacaoCliente records and inserts or updates them. Unlike the other downloaders here, it
 * builds its repository once in the constructor and reuses it on every call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.AnotacaoCliente;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoAnotacaoCliente;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARAnotacoesClientes extends DownloadRegistros {
	
	/**
	 * Created in the constructor and shared by every efetuarAtualizacao call on this instance.
	 */
	RepoAnotacaoCliente repoAnotacaoCliente = null;
	
	public ARAnotacoesClientes (Context context) {
		super(context, "ARAnotacoesClientes");
		repoAnotacaoCliente = new RepoAnotacaoCliente(context);
	}		

	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco)
			throws IOException, DataAccessException {							
	    
		try {			
		    // bloco is passed through unchanged to the block fetch. It is not
		    // used anywhere else in this method.
		    byte[] bArray = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoDisponivel, bloco);
    		
		    TransporteHelper th = new TransporteHelper(bArray);
		    AnotacaoCliente[] anotacaoClientes = th.getDados(TipoTransicaoEnum.VD_AnotacaoCliente, AnotacaoCliente[].class);
		    try {
                repoAnotacaoCliente.insertOrUpdate(anotacaoClientes);
            } catch (DataAccessException e) {
                // Only a failure from the repository is rewrapped, with a fixed message and the
                // original kept as the cause. A DataAccessException raised by the fetch passes
                // through unchanged.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
									
			// Asks the VM to collect the block buffer and the decoded array, which are no longer
			// referenced. The VM is free to ignore the request.
			System.gc();			
		}
		catch(IOException e) {
			// An IOException raised in the try block is rethrown unchanged. The catch adds no
			// handling of its own.
			throw e;
		}		
	}	
}
