/*
 * Downloads one block of sheet-to-product link records for an available version, decodes it as a
 * LaminaXProdutos array using VD_LaminaXProduto, and upserts it with RepoLaminaXProduto. ARFactory
 * creates it for VD_LaminaXProduto, and the inherited context field supplies the Context used
 * throughout.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.LaminaXProdutos;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoLaminaXProduto;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARLaminaXProdutos extends DownloadRegistros {

	public ARLaminaXProdutos(Context context) {
		super(context, "ARLaminaXProdutos");
	}

	/**
	 * Downloads block bloco of the version and upserts its records. Each call covers one block
	 * only.
	 */
	@Override
	public void efetuarAtualizacao(
			VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
			throws IOException, DataAccessException {
		// The repository is created before the fetch, so it is built even when the download then
		// fails.
		RepoLaminaXProduto rep = new RepoLaminaXProduto(this.context);

		byte[] retorno;
		try {
			retorno = DownloadRegistrosService
					.efetuarBuscaDoBinarioDoBlocosDaVersao(
							this.context, versaoRegistroDisponivel, bloco);

			TransporteHelper th = new TransporteHelper(retorno);

			// VD_LaminaXProduto is the same constant that ARFactory maps to this class.
			LaminaXProdutos[] registros = th.getDados(
					TipoTransicaoEnum.VD_LaminaXProduto,
					LaminaXProdutos[].class);

			try {
				rep.insertOrUpdate(registros);
			} catch (DataAccessException e) {
				// A repository failure becomes a new DataAccessException with a fixed message, and
				// the original stays attached as the cause.
				throw new DataAccessException(
						"Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
			}
			// Only reached after a successful upsert; any exception skips it.
			System.gc();
		} catch (IOException e1) {
			// An IOException is passed on unchanged.
			throw e1;
		}
	}
}
