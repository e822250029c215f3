/*
 * Fetches one block of sheet-to-category link records for an available version, decodes it as a
 * LaminaXCategoria array under VD_LaminasXCategoria, and upserts it through RepoLaminaXCategoria.
 * ARFactory returns this class for VD_LaminasXCategoria.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.LaminaXCategoria;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoLaminaXCategoria;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARLaminaXCategoria extends DownloadRegistros {

	public ARLaminaXCategoria(Context context) {
		super(context, "ARLaminaXCategoria");
	}

	/**
	 * Processes only the given block. The caller iterates over the blocks of a version.
	 */
	@Override
	public void efetuarAtualizacao(
			VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
			throws IOException, DataAccessException {
		RepoLaminaXCategoria rep = new RepoLaminaXCategoria(this.context);

		byte[] retorno;
		try {
			retorno = DownloadRegistrosService
					.efetuarBuscaDoBinarioDoBlocosDaVersao(
							this.context, versaoRegistroDisponivel, bloco);

			TransporteHelper th = new TransporteHelper(retorno);

			// The plural constant VD_LaminasXCategoria is the one ARFactory pairs with this class.
			LaminaXCategoria[] registros = th.getDados(
					TipoTransicaoEnum.VD_LaminasXCategoria,
					LaminaXCategoria[].class);

			try {
				rep.insertOrUpdate(registros);
			} catch (DataAccessException e) {
				// Rethrows the write failure with a fixed message, keeping the original as its
				// cause.
				throw new DataAccessException(
						"Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
			}
			// Skipped when any earlier step throws.
			System.gc();
		} catch (IOException e1) {
			// An IOException propagates unchanged.
			throw e1;
		}
	}
}
