/*
 * Fetches one block of a version's binary, decodes it into SaldoFlexDebito records and upserts
 * them through RepoSaldoFlexDebito. Fetch errors reach the caller as IOException, and repository
 * errors are rewrapped as DataAccessException.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.SaldoFlexDebito;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoSaldoFlexDebito;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARSaldoFlexDebitos extends DownloadRegistros
{
	public ARSaldoFlexDebitos(Context context) {
		super(context, "ARSaldosFlexDebitos");
	}

	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
		// A new repository is built on every call, using the context kept by the DownloadRegistros
		// base.
		RepoSaldoFlexDebito repoRegistro = new RepoSaldoFlexDebito(context);

        byte[] binario = null;
        try
        {
        	// The version and the block number together pick which block is fetched; an
        	// IOException thrown here is passed on unchanged.
        	binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
        }
        catch (IOException ex) { throw ex; }
        
        TransporteHelper transporteHelper = new TransporteHelper(binario);
        // The SaldoFlexDebitos transition type is passed together with the SaldoFlexDebito[] class
        // the records are returned as.
        SaldoFlexDebito[] registros = transporteHelper.getDados(TipoTransicaoEnum.SaldoFlexDebitos, SaldoFlexDebito[].class);
        
        try { repoRegistro.insertOrUpdate(registros); }
        catch (DataAccessException ex)
        {
            // The repository's exception is kept as the cause, so its detail survives the new
            // message.
            throw new DataAccessException("Erro ao efetuar a atualização dos registros!\n", ex);
        }

        // This only asks the VM to reclaim the block's bytes and decoded records; the VM may
        // ignore it.
        System.gc();
	}
}
