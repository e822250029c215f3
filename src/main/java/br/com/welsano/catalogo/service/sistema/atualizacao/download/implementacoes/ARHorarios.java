/*
 * Fetches one block of schedule records for an available version, decodes it as a Horario array
 * under VD_Horarios, and upserts it with RepoHorario. ARFactory creates it for VD_Horarios.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Horario;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoHorario;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARHorarios extends DownloadRegistros {

	public ARHorarios(Context context) {
		// The label passed to the superclass is a fixed string, fixed per class.
		super(context, "ARHorario");
	}

	/**
	 * Covers only the block number passed in. Other blocks of the same version need separate
	 * calls.
	 */
	@Override
	public void efetuarAtualizacao(
			VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
			throws IOException, DataAccessException {
		RepoHorario rep = new RepoHorario(this.context);

		byte[] retorno;
		try {
			retorno = DownloadRegistrosService
					.efetuarBuscaDoBinarioDoBlocosDaVersao(
							this.context, versaoRegistroDisponivel, bloco);

			TransporteHelper th = new TransporteHelper(retorno);

			// VD_Horarios is the constant that ARFactory maps to this class.
			Horario[] registros = th.getDados(TipoTransicaoEnum.VD_Horarios,
					Horario[].class);

			try {
				rep.insertOrUpdate(registros);
			} catch (DataAccessException e) {
				// Keeps the repository error as the cause behind a fixed message.
				throw new DataAccessException(
						"Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
			}
			// Runs only after a successful upsert.
			System.gc();
		} catch (IOException e1) {
			// An IOException propagates unchanged.
			throw e1;
		}
	}
}
