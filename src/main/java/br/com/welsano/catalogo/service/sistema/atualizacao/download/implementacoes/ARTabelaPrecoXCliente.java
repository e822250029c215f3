/*
 * Fetches one block of a version's binary, decodes it into TabelaPrecoXCliente records and upserts
 * them through RepoTabelaPrecoXCliente. IOException from the fetch propagates unchanged, and
 * DataAccessException from the repository is rewrapped with a fixed message and the original kept
 * as its cause.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoXCliente;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTabelaPrecoXCliente;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTabelaPrecoXCliente extends DownloadRegistros
{
	public ARTabelaPrecoXCliente(Context context) 
	{
		super(context, "ARTabelaPrecoXCliente");
	}
	
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
		// The repository is built per call on the base class's context.
		RepoTabelaPrecoXCliente repoRegistro = new RepoTabelaPrecoXCliente(context);

        byte[] binario = null;
        try
        {
        	// Version and block number identify the block; an IOException is rethrown as is.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // VD_TabelaPrecoXClientes is paired with TabelaPrecoXCliente[].class to decode this
        // block's records.
        TabelaPrecoXCliente[] registros = transporteHelper.getDados(TipoTransicaoEnum.VD_TabelaPrecoXClientes, TabelaPrecoXCliente[].class);
        
        try { repoRegistro.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The repository's exception is kept as the cause of the rewrap.
            throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", ex);
        }

        // This is only a request to reclaim the block's data after storing it, and the VM may
        // ignore it.
        System.gc();
	}
}
