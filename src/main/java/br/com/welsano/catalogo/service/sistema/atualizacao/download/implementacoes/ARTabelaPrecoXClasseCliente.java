/*
 * Fetches one block of a version's binary, decodes it into TabelaPrecoXClasseCliente records and
 * upserts them through RepoTabelaPrecoXClasseCliente. A failed fetch propagates as IOException; a
 * failed upsert becomes a DataAccessException that carries the original exception as its cause.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoXClasseCliente;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTabelaPrecoXClasseCliente;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTabelaPrecoXClasseCliente extends DownloadRegistros
{
	public ARTabelaPrecoXClasseCliente(Context context) 
	{
		super(context, "ARTabelaPrecoXClasseCliente");
	}
	
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException 
	{
		// The repository is constructed per call from the context kept by DownloadRegistros.
		RepoTabelaPrecoXClasseCliente repoRegistro = new RepoTabelaPrecoXClasseCliente(context);

        byte[] binario = null;
        try
        {
        	// Both the version and the block number select the block; an IOException from the
        	// fetch is rethrown unchanged.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // The TabelasPrecoXClassesClientes transition type is paired with
        // TabelaPrecoXClasseCliente[].class to decode the block.
        TabelaPrecoXClasseCliente[] registros = transporteHelper.getDados(TipoTransicaoEnum.TabelasPrecoXClassesClientes, TabelaPrecoXClasseCliente[].class);
        
        try { repoRegistro.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The repository's exception stays attached as the cause.
            throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", ex);
        }

        // This only asks the VM to free the block's bytes and records; the VM may skip it.
        System.gc();
	}

}
