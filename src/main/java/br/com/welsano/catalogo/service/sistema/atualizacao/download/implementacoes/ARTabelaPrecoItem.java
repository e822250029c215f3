/*
 * Downloads one block of a version's binary, decodes it into TabelaPrecoItem records and upserts
 * them with RepoTabelaPrecoItem. A download failure surfaces as IOException, and a storage failure
 * surfaces as a DataAccessException whose cause is the repository's exception.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoItem;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTabelaPrecoItem;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTabelaPrecoItem extends DownloadRegistros
{
	public ARTabelaPrecoItem(Context context) 
	{
		super(context, "ARTabelaPrecoItem");
	}
	
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
		// The repository is created per call on the context held by the base class.
		RepoTabelaPrecoItem repoRegistro = new RepoTabelaPrecoItem(context);

        byte[] binario = null;
        try
        {
        	// Version and block number together select the block; an IOException from the fetch is
        	// rethrown as is.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // VD_TabelaPrecoItem names the transported kind, and TabelaPrecoItem[].class types the
        // decoded array.
        TabelaPrecoItem[] registros = transporteHelper.getDados(TipoTransicaoEnum.VD_TabelaPrecoItem, TabelaPrecoItem[].class);
        
        try { repoRegistro.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The rewrap keeps the repository error as its cause.
            throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", ex);
        }

        // Asks the VM to reclaim the block's bytes and records after the upsert; the request may
        // be ignored.
        System.gc();
	}
}
