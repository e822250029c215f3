/*
 * Applies one downloaded block of state records to the local database. The bytes for the block are
 * fetched, decoded as an Estado array for VD_Estados, and saved with one RepoEstado.insertOrUpdate
 * call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Estado;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoEstado;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class AREstados extends DownloadRegistros {

    public AREstados(Context context) {
        super(context, "AREstados");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
        // A new repository per call, so blocks share no repository state.
        RepoEstado dao = new RepoEstado(context);
        byte[] binario;
        try {
            binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
            //Instancia o tranportador (Helper)
            //Recupera o objetos contidos no byte[]
            Estado[] dados = new TransporteHelper(binario).getDados(TipoTransicaoEnum.VD_Estados, Estado[].class);

            try {
                dao.insertOrUpdate(dados);
            } catch (DataAccessException e) {
                // Wraps the repository error under a fixed message and keeps it as the cause.
                throw new DataAccessException("Erro ao efetuar a atualização dos registros!\n" , e);
            }
            // Only runs after a successful save.
            System.gc();
        } catch (IOException ex) {
            // I/O failures from fetching or decoding reach the caller as thrown.
            throw ex;
        }
    }
}
