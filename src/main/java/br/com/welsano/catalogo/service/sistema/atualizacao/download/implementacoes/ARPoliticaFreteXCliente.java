package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.PoliticaFreteXCliente;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoPoliticaFreteXCliente;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

/**
 * Downloads one block of freight-policy-per-client records for an available version and writes it to the local store.
 */
public class ARPoliticaFreteXCliente extends DownloadRegistros {
	public ARPoliticaFreteXCliente(Context context) {
		// The class's own simple name is the string handed to the superclass.
		super(context, "ARPoliticaFreteXCliente");
	}

	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
		RepoPoliticaFreteXCliente repo = new RepoPoliticaFreteXCliente(context);
		// Each call builds a new repository, then fetches the bytes of block bloco of version v.
		// Any IOException from the fetch is declared here and reaches the caller as is.
		byte[] bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, v, bloco);
		// If the entry's value cannot be deserialized, TransporteHelper rethrows the error as an
		// unchecked JsonParseException. That exception leaves this method undeclared.
		PoliticaFreteXCliente[] registros = new TransporteHelper(bufferMensagem).getDados(TipoTransicaoEnum.VD_PoliticasFreteXClientes, PoliticaFreteXCliente[].class);
		try {
			repo.insertOrUpdate(registros);
		} catch (DataAccessException e) {
			// The new exception adds a message and keeps e as its cause. System.gc() below is
			// skipped whenever any earlier step throws.
			throw new DataAccessException("Erro ao efetuar a atualiza\u00e7\u00e3o dos registros!\n", e);
		}
		//por garantia solicitando GC para tentar liberar memória.
		System.gc();
	}
}
