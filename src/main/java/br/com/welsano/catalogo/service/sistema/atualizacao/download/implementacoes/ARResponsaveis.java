/*
 * Downloads one block of Responsavel records for an available version and writes it to local
 * storage. The bytes for version v and block bloco are fetched through DownloadRegistrosService.
 * TransporteHelper decodes them into a Responsavel array under the VD_Responsaveis transfer type,
 * and RepoResponsavel stores the array. The context comes from DownloadRegistros.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Responsavel;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoResponsavel;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARResponsaveis extends DownloadRegistros {
	public ARResponsaveis(Context context) {
		// Gives DownloadRegistros the context and a name string; the method reads the inherited
		// context.
		super(context, "ARResponsaveis");
	}

	/**
	 * Works on the single block given by bloco; each other block needs its own call.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
        Responsavel[] registros; 
        RepoResponsavel repo;
        // The repository is constructed before fetching, so its failure ends the update before any
        // bytes arrive.
        repo = new RepoResponsavel(context);
        byte[] bufferMensagem;
        try {
            // Only block bloco of version v is fetched. On failure, nothing from the block has
            // been written.
            bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, v, bloco);

            TransporteHelper transp = new TransporteHelper(bufferMensagem);
            // Decoding finishes before any write, so if getDados throws, stored records stay
            // unchanged.
            registros = transp.getDados(TipoTransicaoEnum.VD_Responsaveis,Responsavel[].class);
            
            try  {                
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // The original repository exception travels on as the cause of this one.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
            //por garantia solicitando GC para tentar liberar memória.
            System.gc();
        } catch (IOException e) {
            // I/O errors from fetching or decoding reach the caller unchanged; the
            // DataAccessException above is not caught here.
            throw e;  
        }         
	}
}
