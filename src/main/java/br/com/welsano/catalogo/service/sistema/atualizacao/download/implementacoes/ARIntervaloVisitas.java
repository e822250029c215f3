/*
 * Downloads one block of visit-interval records for an available version, decodes it as an
 * IntervaloVisita array using VD_IntervaloVisitas, and stores it via
 * RepoIntervaloVisita.insertOrUpdate. ARFactory creates it for VD_IntervaloVisitas.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.IntervaloVisita;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoIntervaloVisita;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARIntervaloVisitas extends DownloadRegistros {

	public ARIntervaloVisitas(Context context) {
		super(context, "ARIntervaloVisitas");
	}

	/**
	 * One call handles one block. The repository is built before the download, so it exists even
	 * if the download fails.
	 */
	@Override
	public void efetuarAtualizacao(
			VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
			throws IOException, DataAccessException {
		RepoIntervaloVisita rep = new RepoIntervaloVisita(this.context);

		byte[] retorno;
		try {
			retorno = DownloadRegistrosService
					.efetuarBuscaDoBinarioDoBlocosDaVersao(
							this.context, versaoRegistroDisponivel, bloco);

			TransporteHelper th = new TransporteHelper(retorno);

			// Uses the constant that ARFactory maps to this class.
			IntervaloVisita[] registros = th.getDados(
					TipoTransicaoEnum.VD_IntervaloVisitas,
					IntervaloVisita[].class);

			try {
				rep.insertOrUpdate(registros);
			} catch (DataAccessException e) {
				// Wraps the repository failure with a fixed message and keeps the original
				// exception as the cause.
				throw new DataAccessException(
						"Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
			}
			// Reached only when the download, decoding and upsert have all succeeded.
			System.gc();
		} catch (IOException e1) {
			// An IOException goes back to the caller unchanged.
			throw e1;
		}

	}
}
