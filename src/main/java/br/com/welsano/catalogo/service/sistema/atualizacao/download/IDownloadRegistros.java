/*
 * Contract for downloading one record type. efetuarAtualizacao fetches and stores a single block
 * of a version. The other methods record the applied version, clear data for complete versions and
 * give a hook for work after records are applied.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download;

import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;

import java.io.IOException;

public interface IDownloadRegistros {

	void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco)
			throws IOException, DataAccessException;
	void atualizarVersaoAplicada(VersaoRegistroDisponivel versaoDisponivel) throws DataAccessException;
	void verificarVersaoCompleta(VersaoRegistroDisponivel versaoDisponivel) throws DataAccessException, ClassNotFoundException;
	void onRegistrosAplicados();
}
