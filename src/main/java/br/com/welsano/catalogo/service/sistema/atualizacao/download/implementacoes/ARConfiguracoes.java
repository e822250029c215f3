/*
 * Writes one block of device-configuration records to the local database. The block for the given
 * version is fetched, decoded as VD_ConfiguracoesDispositivos into Configuracoes objects, and
 * upserted through RepoConfiguracoes from the sistema repository package. A write failure is
 * rewrapped in DataAccessException, and a fetch failure propagates as IOException.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.Configuracoes;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.sistema.RepoConfiguracoes;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARConfiguracoes extends DownloadRegistros {

    public ARConfiguracoes(Context context) {
        super(context, "ARConfiguracoes");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {
        // Built per call with the context inherited from DownloadRegistros.
        RepoConfiguracoes repoConfiguracoes = new RepoConfiguracoes(context);

        try {
            // Each call handles the single block selected by bloco.
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);

            // The whole block is decoded before the write, so a decode error leaves the stored
            // configurations as they were for this block.
            Configuracoes[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.VD_ConfiguracoesDispositivos, Configuracoes[].class);

            //Efetua o insert no banco de dados
            try {
                repoConfiguracoes.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            // Only a collection hint, reached only after a successful write.
            System.gc();

        } catch (IOException ex) {
            throw ex;
        }
    }
}
