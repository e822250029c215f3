/*
 * Fetches one block of supplier records for an available version, decodes it as a Fornecedor array
 * using VD_Fornecedores, and upserts the array through RepoFornecedor. ARFactory creates it for
 * VD_Fornecedores.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Fornecedor;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoFornecedor;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARFornecedores extends DownloadRegistros {

	public ARFornecedores(Context context) {
		super(context, "ARFornecedores");
	}

	/**
	 * Handles exactly the one block number given. The caller must call it again for every other
	 * block of the version.
	 */
	@Override
	public void efetuarAtualizacao(
			VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
			throws IOException, DataAccessException {
		RepoFornecedor rep = new RepoFornecedor(this.context);

		byte[] retorno;
		try {
			retorno = DownloadRegistrosService
					.efetuarBuscaDoBinarioDoBlocosDaVersao(
							this.context, versaoRegistroDisponivel, bloco);

			TransporteHelper th = new TransporteHelper(retorno);

			// The constant matches the one that ARFactory maps to this class.
			Fornecedor[] registros = th
					.getDados(TipoTransicaoEnum.VD_Fornecedores,
							Fornecedor[].class);

			try {
				rep.insertOrUpdate(registros);
			} catch (DataAccessException e) {
				// The original DataAccessException is kept as the cause under a fixed message.
				throw new DataAccessException(
						"Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
			}
			// Reached only when the fetch, decoding and upsert all complete without an exception.
			System.gc();
		} catch (IOException e1) {
			throw e1;
		}
	}
}
