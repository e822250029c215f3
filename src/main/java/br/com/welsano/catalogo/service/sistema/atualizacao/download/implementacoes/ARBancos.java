/*
 * Downloads one block of bank records. It fetches the block's bytes, decodes them as Banco records
 * with the VD_Bancos transition type, and inserts or updates them through a repository created for
 * this call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Banco;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoBanco;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARBancos extends DownloadRegistros {
	
	public ARBancos (Context context) {
		super(context, "ARBanco");
	}		

	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel versaoDisponivel, int bloco)
			throws IOException, DataAccessException {							
		// A fresh repository is built on every call rather than kept on the instance.
		RepoBanco repoBancos = new RepoBanco(context);
		
		try {									
		    byte[] bArray = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoDisponivel, bloco);
    		
		    TransporteHelper th = new TransporteHelper(bArray);
		    Banco[] bancoVDs = th.getDados(TipoTransicaoEnum.VD_Bancos, Banco[].class);
		    try {
                repoBancos.insertOrUpdate(bancoVDs);
            } catch (DataAccessException e) {
                // A repository failure is rewrapped with a fixed message and the original kept as
                // the cause. This message, unlike its siblings, has no trailing newline.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!", e);
            }
									
			// Requests garbage collection once the block buffer and the decoded array are out of
			// use.
			System.gc();			
		}
		catch(IOException e) {
			throw e;
		}		
	}	
}
