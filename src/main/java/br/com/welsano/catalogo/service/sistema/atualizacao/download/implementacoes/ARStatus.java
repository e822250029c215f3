/*
 * Downloads one block of a version's binary, decodes it into Status records and writes them with
 * RepoStatus.insertOrUpdate. Download failures propagate as IOException; storage failures come
 * back as a DataAccessException that wraps the original.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Status;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoStatus;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARStatus extends DownloadRegistros
{
	public ARStatus(Context context) 
	{
		super(context, "ARStatus");
	}
	
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
		// The repository is created anew for each block, on the base class's context.
		RepoStatus repoRegistro = new RepoStatus(context);

        byte[] binario = null;
        try
        {
        	// The block is chosen by the version and the block number; an IOException from the
        	// fetch is rethrown as is.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // VD_Status selects the transported record kind, and Status[].class types the decoded
        // result.
        Status[] registros = transporteHelper.getDados(TipoTransicaoEnum.VD_Status, Status[].class);
        
        try { repoRegistro.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The cause is kept, so callers can still reach the repository's own error.
            throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", ex);
        }

        // Requests a collection after the upsert; the VM is free to skip it.
        System.gc();
	}
}
