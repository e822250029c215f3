/*
 * Applies one downloaded block of responsible-contact records to the local database.
 * efetuarAtualizacao fetches the block's bytes through DownloadRegistrosService and has
 * TransporteHelper decode them as a ContatoResponsavel array for the VD_ContatosResponsaveis
 * transition type. It then passes the whole array to RepoContatoResponsavel.insertOrUpdate in a
 * single call.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ContatoResponsavel;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoContatoResponsavel;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARContatosResponsaveis extends DownloadRegistros {

    public ARContatosResponsaveis(Context context) {
        super(context, "ARContatosResponsaveis");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco) throws IOException, DataAccessException {
        // A new repository is built on each call, so nothing carries over from one block to the
        // next.
        RepoContatoResponsavel dao = new RepoContatoResponsavel(context);
        byte[] binario;
        try {
            // Fetches only the block numbered bloco, so a version split into several
            // blocks is applied one call per block.
            binario = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
            //Instancia o tranportador (Helper)
            //Recupera o objetos contidos no byte[]
            ContatoResponsavel[] dados = new TransporteHelper(binario).getDados(TipoTransicaoEnum.VD_ContatosResponsaveis, ContatoResponsavel[].class);

            try {
                dao.insertOrUpdate(dados);
            } catch (DataAccessException e) {
                // A repository failure is rethrown with a fixed message and the original exception
                // as its cause, so the specific table error is kept only in the cause.
                throw new DataAccessException("Erro ao efetuar a atualização dos registros!\n" , e);
            }

            // Reached only after a successful write; it hints the runtime to reclaim the block's
            // bytes and decoded objects before the next block.
            System.gc();
        } catch (IOException ex) {
            // Download or decoding I/O errors reach the caller unchanged.
            throw ex;
        }
    }
}
