/*
 * Downloads one block of calendar records, decodes them as Calendario with the VD_Calendario type,
 * and inserts or updates them while timing the database write. The elapsed time is logged at debug
 * level under the fixed tag X_LOG, not under this downloader's TAG.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;
import android.util.Log;

import br.com.welsano.catalogo.beans.Calendario;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoCalendario;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;
import br.com.welsano.utils.Cronometro;

import java.io.IOException;

public class ARCalendario extends DownloadRegistros {
	
	public ARCalendario (Context context) {
		super(context, "ARCalendario");
	}		

	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco)
			throws IOException, DataAccessException {	    						
		// Repository built per call, before the fetch.
		RepoCalendario repoCalendario = new RepoCalendario(context);
		try {			
			byte[] bArray = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoDisponivel, bloco);
			
			TransporteHelper th = new TransporteHelper(bArray); 
			Calendario[] calendarios = th.getDados(TipoTransicaoEnum.VD_Calendario, Calendario[].class);
            
            // Created after decoding, so the measured time covers only the insertOrUpdate call.
            Cronometro cro = new Cronometro(true);
            
            try {
                repoCalendario.insertOrUpdate(calendarios);
            } catch (DataAccessException e) {
                // If the insert fails, the exception leaves the method here, so the timer is never
                // stopped and no time is logged.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
			
			cro.stop();			
			Log.d("X_LOG", String.format("Tempo para insert calendario: %s", cro.getTotalTime()));
			
			// Requests garbage collection after the write; the VM may ignore it.
			System.gc();
		}
		catch(IOException e) {
			// An IOException from the try block is rethrown as is.
			throw e;
		}		
	}		
}
