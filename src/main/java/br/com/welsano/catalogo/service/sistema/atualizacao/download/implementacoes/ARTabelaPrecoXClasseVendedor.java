/*
 * Downloads one block of a version's binary, decodes it into TabelaPrecoXClasseVendedor records
 * and upserts them with RepoTabelaPrecoXClasseVendedor. Download errors propagate as IOException,
 * and repository errors are rewrapped as DataAccessException with the original as cause.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.TabelaPrecoXClasseVendedor;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoTabelaPrecoXClasseVendedor;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARTabelaPrecoXClasseVendedor extends DownloadRegistros
{
	public ARTabelaPrecoXClasseVendedor(Context context) 
	{
		super(context, "ARTabelaPrecoXClasseVendedor");
	}
	
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
		// A fresh repository is made on each call from the base class's context.
		RepoTabelaPrecoXClasseVendedor repoRegistro = new RepoTabelaPrecoXClasseVendedor(context);

        byte[] binario = null;
        try
        {
        	// The version and block number choose the block to fetch; an IOException passes
        	// straight to the caller.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // TabelasPrecoXClassesVendedores names the record kind, and
        // TabelaPrecoXClasseVendedor[].class types the decoded array passed to the repository.
        TabelaPrecoXClasseVendedor[] registros = transporteHelper.getDados(TipoTransicaoEnum.TabelasPrecoXClassesVendedores, TabelaPrecoXClasseVendedor[].class);
        
        try { repoRegistro.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The cause is kept, so the underlying database error is not lost.
            throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", ex);
        }

        // Hints to the VM to collect after the upsert; it may have no effect.
        System.gc();
	}
}
