/*
 * Fetches one block of a version's binary, decodes it into TabelaPreco records and upserts them
 * through RepoTabelaPreco. Errors from the fetch propagate as IOException, while errors from the
 * repository are rewrapped as DataAccessException with the original as cause.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPreco;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTabelaPreco;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTabelaPreco extends DownloadRegistros
{
	public ARTabelaPreco(Context context) 
	{
		super(context, "ARTabelaPreco");
	}
	
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
		// A new repository on the base class's context is built on each call.
		RepoTabelaPreco repoRegistro = new RepoTabelaPreco(context);

        byte[] binario = null;
        try
        {
        	// The block is chosen by version and block number; an IOException leaves this method
        	// unchanged.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // VD_TabelaPreco is paired with TabelaPreco[].class to read this block's records.
        TabelaPreco[] registros = transporteHelper.getDados(TipoTransicaoEnum.VD_TabelaPreco, TabelaPreco[].class);
        
        try { repoRegistro.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The repository's exception is kept as the cause of the rewrapped one.
            throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", ex);
        }

        // This is a request for collection once the records are stored; the VM decides whether to
        // act on it.
        System.gc();
	}
}
