/*
 * Loads a single block of version v for carrier freight policies. The block's bytes are fetched
 * and read through TransporteHelper, and the decoded array goes to the repository in one
 * insertOrUpdate. Memory is released only after a successful write.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteXTransportadora;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoPoliticaFreteXTransportadora;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

/**
 * Downloads one block of freight-policy-per-carrier records for an available version and writes it to the local store.
 */
public class ARPoliticaFreteXTransportadora extends DownloadRegistros {
	public ARPoliticaFreteXTransportadora(Context context) {
		super(context, "ARPoliticaFreteXTransportadora");
	}

	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
		RepoPoliticaFreteXTransportadora repo = new RepoPoliticaFreteXTransportadora(context);
		// bloco picks which block of version v is requested, so each block takes its own call. A
		// failed request ends the method before anything is written.
		byte[] bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, v, bloco);
		// Records come from the first VD_PoliticasFreteXTransportadoras entry. They are null if
		// the block has none, and are passed to the repository as they are.
		PoliticaFreteXTransportadora[] registros = new TransporteHelper(bufferMensagem).getDados(TipoTransicaoEnum.VD_PoliticasFreteXTransportadoras, PoliticaFreteXTransportadora[].class);
		try {
			repo.insertOrUpdate(registros);
		} catch (DataAccessException e) {
			// Wrapping the error gives the caller one message for any storage failure, while the
			// cause stays available.
			throw new DataAccessException("Erro ao efetuar a atualiza\u00e7\u00e3o dos registros!\n", e);
		}
		//por garantia solicitando GC para tentar liberar memória.
		System.gc();
	}
}
