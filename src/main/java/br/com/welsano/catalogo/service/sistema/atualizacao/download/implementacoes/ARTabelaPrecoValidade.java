/*
 * Fetches one block of a version's binary, decodes it into TabelaPrecoValidade records and upserts
 * them through RepoTabelaPrecoValidade. Fetch errors propagate as IOException; repository errors
 * are rewrapped as DataAccessException with the original attached as the cause.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoValidade;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTabelaPrecoValidade;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTabelaPrecoValidade extends DownloadRegistros
{
	public ARTabelaPrecoValidade(Context context) 
	{
		super(context, "ARTabelaPrecoValidade");
	}
	
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
		// A fresh repository is built per call from the base class's context.
		RepoTabelaPrecoValidade repoRegistro = new RepoTabelaPrecoValidade(context);

        byte[] binario = null;
        try
        {
        	// The version and block number decide which block is fetched; an IOException passes
        	// through unchanged.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // VD_TabelaPrecoValidade is paired with TabelaPrecoValidade[].class so that the decoded
        // records come back with that type.
        TabelaPrecoValidade[] registros = transporteHelper.getDados(TipoTransicaoEnum.VD_TabelaPrecoValidade, TabelaPrecoValidade[].class);
        
        try { repoRegistro.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The original exception is retained as the cause of the new one.
            throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", ex);
        }

        // Only a hint to collect the block's data after storing it; the VM may disregard it.
        System.gc();
	}
}
