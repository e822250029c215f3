/*
 * Downloads one block of a version's binary, decodes it into TabelaPrecoValidadeItem records and
 * upserts them with RepoTabelaPrecoValidadeItem. An IOException from the download reaches the
 * caller, and a DataAccessException from the repository is rewrapped with a fixed message and kept
 * as the cause.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoValidadeItem;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTabelaPrecoValidadeItem;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTabelaPrecoValidadeItem extends DownloadRegistros
{
	public ARTabelaPrecoValidadeItem(Context context) 
	{
		super(context, "ARTabelaPrecoValidadeItem");
	}
	
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
		// A new repository on the base class's context is built for each call.
		RepoTabelaPrecoValidadeItem repoRegistro = new RepoTabelaPrecoValidadeItem(context);

        byte[] binario = null;
        try
        {
        	// The block is identified by the version and the block number; an IOException is
        	// rethrown without change.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // VD_TabelaPrecoValidadeItem selects the record kind, and TabelaPrecoValidadeItem[].class
        // types the result.
        TabelaPrecoValidadeItem[] registros = transporteHelper.getDados(TipoTransicaoEnum.VD_TabelaPrecoValidadeItem, TabelaPrecoValidadeItem[].class);
        
        try { repoRegistro.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The wrap preserves the repository exception as the cause.
            throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", ex);
        }

        // Requests a collection once the block's records are written; the VM may ignore the
        // request.
        System.gc();
	}
}
