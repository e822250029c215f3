/*
 * Loads one block of Produto records from an available version into local storage. The bytes for
 * version v and block bloco are fetched with DownloadRegistrosService, decoded by TransporteHelper
 * as a Produto array under the VD_Produto transfer type, and stored through RepoProduto.
 * Everything runs in one call, in the order fetch, decode, store. The context comes from
 * DownloadRegistros.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Produto;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoProduto;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARProdutos extends DownloadRegistros {
	public ARProdutos(Context context) {
		// Gives the superclass the context used below and this loader's name string.
		super(context, "ARProdutos");
	}

	/**
	 * Handles exactly one block per call; a version with several blocks needs one call for each.
	 */
	@Override
	public void efetuarAtualizacao(VersaoRegistroDisponivel v, int bloco) throws IOException, DataAccessException {
        Produto[] registros; 
        RepoProduto repo;
         
        // Constructing the repository first means a failure there happens before any download.
        repo = new RepoProduto(context);
        byte[] bufferMensagem;
        try {                                                        
            // Fetches only block bloco of version v. If this throws, no product from the block
            // has been written.
            bufferMensagem = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context,v, bloco);                    

            TransporteHelper transp = new TransporteHelper(bufferMensagem);
            // If decoding the buffer into Produto objects throws, no write has happened, because
            // the repository is only called after this line.
            registros = transp.getDados(TipoTransicaoEnum.VD_Produto,Produto[].class);         
            
            try  {                
                repo.insertOrUpdate(registros);
            } catch(DataAccessException e) {
                // The original repository exception is passed as the cause, so details stay
                // available to whoever handles this one.
                throw new DataAccessException("Erro ao efetuar a atualiza\u00c3\u00a7\u00c3\u00a3o dos registros!\n", e);
            }
            // por garantia solicitando GC para tentar liberar memória.
            System.gc();
        } catch (IOException e) {
            // Rethrows fetch and decode I/O errors unchanged; the wrapped DataAccessException is
            // not an IOException and also goes straight to the caller.
            throw e;  
        }        		
	}
}
