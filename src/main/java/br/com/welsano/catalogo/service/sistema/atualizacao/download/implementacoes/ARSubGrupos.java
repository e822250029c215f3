/*
 * Downloads one block of a version's binary, decodes it into SubGrupo records and upserts them
 * with RepoSubGrupo. IOException from the download propagates, and DataAccessException from the
 * repository is rewrapped with a fixed message and the original as cause.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.SubGrupo;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoSubGrupo;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARSubGrupos extends DownloadRegistros
{
	public ARSubGrupos(Context context) 
	{
		super(context, "ARSubGrupos");
	}
	
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
		// The repository is constructed per call from the base class's context.
		RepoSubGrupo repoRegistro = new RepoSubGrupo(context);

        byte[] binario = null;
        try
        {
        	// Version plus block number identify the block to fetch; an IOException is rethrown
        	// untouched.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // VD_SubGrupo selects the record kind, and SubGrupo[].class types the array handed to the
        // repository.
        SubGrupo[] registros = transporteHelper.getDados(TipoTransicaoEnum.VD_SubGrupo, SubGrupo[].class);
        
        try { repoRegistro.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The cause is preserved so that the underlying database error stays visible.
            throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", ex);
        }

        // This only requests garbage collection after the upsert; the VM may ignore it.
        System.gc();
	}
}
