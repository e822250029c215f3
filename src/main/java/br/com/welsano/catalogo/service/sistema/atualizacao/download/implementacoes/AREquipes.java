/*
 * Writes one downloaded block of team records to the local database. The bytes are fetched per
 * block, decoded as an Equipe array for VD_Equipe, and stored with a single
 * RepoEquipe.insertOrUpdate call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Equipe;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoEquipe;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class AREquipes extends DownloadRegistros {

    public AREquipes(Context context) {
        super(context, "AREquipes");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
        // Built anew on each call; no repository state is shared between blocks.
        RepoEquipe dao = new RepoEquipe(context);
        byte[] binario;
        try {
            binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
            //Instancia o tranportador (Helper)
            //Recupera o objetos contidos no byte[]
            Equipe[] dados = new TransporteHelper(binario).getDados(TipoTransicaoEnum.VD_Equipe, Equipe[].class);

            try {
                dao.insertOrUpdate(dados);
            } catch (DataAccessException e) {
                // The repository error is wrapped with a fixed message, with the original as its
                // cause.
                throw new DataAccessException("Erro ao efetuar a atualização dos registros!\n" , e);
            }

            // Runs only after the save completes.
            System.gc();
        } catch (IOException ex) {
            // I/O errors from the fetch or decode propagate unchanged.
            throw ex;
        }
    }

}
