/*
 * Fetches one block of a version's binary, turns it into StatusPedido records and upserts them
 * through RepoStatusPedido. A failed fetch surfaces as IOException, and a failed write surfaces as
 * a DataAccessException carrying the original as its cause.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.StatusPedido;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoStatusPedido;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARStatusPedidos extends DownloadRegistros
{
	public ARStatusPedidos(Context context) 
	{
		super(context, "ARStatusPedidos");
	}
	
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
		// A fresh repository is made per call from the base class's context.
		RepoStatusPedido repoRegistro = new RepoStatusPedido(context);

        byte[] binario = null;
        try
        {
        	// Both the version and the block index decide which block is downloaded; an
        	// IOException passes straight through.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // VD_StatusPedidos names the record kind read from the block, typed as StatusPedido[].
        StatusPedido[] registros = transporteHelper.getDados(TipoTransicaoEnum.VD_StatusPedidos, StatusPedido[].class);
        
        try { repoRegistro.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The wrap keeps the repository's exception as the cause.
            throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", ex);
        }

        // Hints to the VM to reclaim the bytes and records once the write is done; the hint may be
        // ignored.
        System.gc();
	}
}
