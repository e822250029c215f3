/*
 * Saves one downloaded block of stock records locally. The block's bytes are fetched, decoded as
 * an Estoque array under VD_EstoqueProdutos, and written through a single
 * RepoEstoque.insertOrUpdate call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Estoque;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoEstoque;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class AREstoques extends DownloadRegistros {

    public AREstoques(Context context) {
        super(context, "AREstoque");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
        // Created fresh for each block processed.
        RepoEstoque dao = new RepoEstoque(context);
        byte[] binario;
        try {
            binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
            //Instancia o tranportador (Helper)
            //Recupera o objetos contidos no byte[]
            Estoque[] dados = new TransporteHelper(binario).getDados(TipoTransicaoEnum.VD_EstoqueProdutos, Estoque[].class);

            try {
                dao.insertOrUpdate(dados);
            } catch (DataAccessException e) {
                // The repository failure is rethrown with a fixed message, keeping the original as
                // the cause.
                throw new DataAccessException("Erro ao efetuar a atualização dos registros!\n" , e);
            }

            // Not reached if the save throws.
            System.gc();
        } catch (IOException ex) {
            // Fetch and decode I/O errors are passed up unchanged.
            throw ex;
        }
    }
}
