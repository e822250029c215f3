/*
 * Downloads one block of payment-method records for an available version, decodes the bytes as a
 * FormaPagamento array under VD_FormaDePagamento, and passes them to
 * RepoFormasDePagamento.insertOrUpdate. ARFactory creates it for that constant, and the inherited
 * context field supplies the Context for both the download and the repository.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.FormaPagamento;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoFormasDePagamento;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARFormasDePagamento extends DownloadRegistros {

	public ARFormasDePagamento(Context context) {
		super(context, "ARFormasDePagamento");
	}

	/**
	 * Fetches block bloco of the given version and then upserts its records. Each call handles
	 * exactly one block.
	 */
	@Override
	public void efetuarAtualizacao(
			VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
			throws IOException, DataAccessException {
		// The repository is created before the download, so it exists even when the fetch then
		// fails.
		RepoFormasDePagamento rep = new RepoFormasDePagamento(this.context);

		byte[] retorno;
		try {
			retorno = DownloadRegistrosService
					.efetuarBuscaDoBinarioDoBlocosDaVersao(
							this.context, versaoRegistroDisponivel, bloco);

			TransporteHelper th = new TransporteHelper(retorno);

			// Uses the same constant that ARFactory maps to this class.
			FormaPagamento[] registros = th.getDados(
					TipoTransicaoEnum.VD_FormaDePagamento,
					FormaPagamento[].class);

			try {
				rep.insertOrUpdate(registros);
			} catch (DataAccessException e) {
				// Rewraps a repository failure with a fixed message and keeps the original as the
				// cause, so callers can still reach the underlying database error.
				throw new DataAccessException(
						"Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
			}
			// Runs only after the upsert succeeds; any exception thrown earlier skips it.
			System.gc();
		} catch (IOException e1) {
			// An IOException from this block is passed to the caller unchanged.
			throw e1;
		}
	}
}
