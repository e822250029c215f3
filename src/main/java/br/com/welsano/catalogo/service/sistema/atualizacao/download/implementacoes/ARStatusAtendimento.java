/*
 * Reads one block of a version's binary into StatusAtendimento records and upserts them. Unlike a
 * per-call repository, one RepoStatusAtendimento is created in the constructor and shared by every
 * efetuarAtualizacao call on the same instance. Fetch errors propagate as IOException; upsert
 * errors are rewrapped as DataAccessException.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.StatusAtendimento;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoStatusAtendimento;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARStatusAtendimento extends DownloadRegistros
{
	/**
	 * Set once in the constructor and reused for every block this instance processes.
	 */
	RepoStatusAtendimento repoStatusAtendimento = null;
	
	public ARStatusAtendimento(Context context) 
	{
		super(context, "ARStatusAtendimento");
		
		// Built after super(...) so that it uses the context the base class has just received.
		repoStatusAtendimento = new RepoStatusAtendimento(context);
	}

	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
        byte[] binario = null;
        try
        {
        	// The version and block number select the block; an IOException is rethrown unchanged.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // VD_StatusAtendimentos is paired with StatusAtendimento[].class to decode this block's
        // records.
        StatusAtendimento[] registros = transporteHelper.getDados(TipoTransicaoEnum.VD_StatusAtendimentos, StatusAtendimento[].class);
        
        try { repoStatusAtendimento.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The original exception stays attached as the cause.
            throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", ex);
        }

        // This is only a request to the VM to free the block's data; it may have no effect.
        System.gc();
	}
}
