/*
 * Downloads a single block of group records for an available version, decodes it as a Grupo array
 * using VD_Grupo, and writes it with RepoGrupo.insertOrUpdate. ARFactory returns this class for
 * VD_Grupo.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Grupo;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoGrupo;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARGrupos extends DownloadRegistros {

	public ARGrupos(Context context) {
		super(context, "ARGrupos");
	}

	/**
	 * Each call processes only the given block. The repository is created first, before the
	 * network fetch.
	 */
	@Override
	public void efetuarAtualizacao(
			VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
			throws IOException, DataAccessException {
		RepoGrupo rep = new RepoGrupo(this.context);
		byte[] retorno;
		try {
			retorno = DownloadRegistrosService
					.efetuarBuscaDoBinarioDoBlocosDaVersao(
							this.context, versaoRegistroDisponivel, bloco);

			TransporteHelper th = new TransporteHelper(retorno);

			// Decodes with VD_Grupo, the constant that ARFactory pairs with this class.
			Grupo[] registros = th.getDados(TipoTransicaoEnum.VD_Grupo,
					Grupo[].class);

			try {
				rep.insertOrUpdate(registros);
			} catch (DataAccessException e) {
				// A write failure is rethrown as a new DataAccessException with a fixed message
				// and the original as its cause.
				throw new DataAccessException(
						"Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
			}
			// Skipped whenever any step above throws.
			System.gc();
		} catch (IOException e1) {
			// An IOException leaves unchanged.
			throw e1;
		}
	}
}
