/*
 * Fetches one block of PromocaoItemNew records for an available version and writes it to local
 * storage. DownloadRegistrosService supplies the bytes for version v and block bloco.
 * TransporteHelper decodes them into a PromocaoItemNew array tagged PromocoesItensNew, and
 * RepoPromocaoItemNew stores the whole array. The context comes from DownloadRegistros via the
 * constructor.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.PromocaoItemNew;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoPromocaoItemNew;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARPromocoesItensNew extends DownloadRegistros {
	public ARPromocoesItensNew(Context context) {
		// Passes the context and this loader's name string to DownloadRegistros.
		super(context, "ARPromocoesItensNew");
	}

	/**
	 * One call covers one block; each further block of the version needs its own call.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
        PromocaoItemNew[] registros; 
        RepoPromocaoItemNew repo;
        // The repository is created before the fetch, so a failure constructing it means no
        // download is attempted.
        repo = new RepoPromocaoItemNew(context);
        byte[] bufferMensagem;
        try {
            // Fetches only block bloco of version v. On failure, nothing has been written for the
            // block.
            bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, v, bloco);

            TransporteHelper transp = new TransporteHelper(bufferMensagem);
            // Decoding ends before any write, so if getDados throws, nothing is stored.
            registros = transp.getDados(TipoTransicaoEnum.PromocoesItensNew, PromocaoItemNew[].class);
            try  {
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // Keeps the repository's exception as the cause of the new one so its details are
                // not lost.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
            // Asks the runtime for a collection after the block is stored; System.gc is only a
            // request, so memory may not be reclaimed right away.
            System.gc();
        } catch (IOException e) {
            // I/O errors go to the caller unchanged; the wrapped DataAccessException propagates
            // past this catch too.
            throw e;  
        } 
	}
}
