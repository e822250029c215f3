/*
 * Updates seller configuration records from one block of an available version. The compressed
 * block is fetched, decoded as VD_ConfiguracaoVendedor into ConfiguracaoVendedor objects, and
 * handed as one array to RepoConfiguracaoVendedor.insertOrUpdate. Fetch, decode and write run
 * strictly in that order, and an exception at any step prevents the ones after it.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.ConfiguracaoVendedor;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoConfiguracaoVendedor;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARConfiguracoesVendedores extends DownloadRegistros {

    public ARConfiguracoesVendedores(Context context) {
        // The base class receives this class's name and the context, which is later read through
        // the inherited context field.
        super(context, "ARConfiguracoesVendedores");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {
        RepoConfiguracaoVendedor repoConfiguracaoVendedor = new RepoConfiguracaoVendedor(context);

        try {
            // Fetches the compressed bytes for block bloco of the available version.
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);

            ConfiguracaoVendedor[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.VD_ConfiguracaoVendedor, ConfiguracaoVendedor[].class);

            //Efetua o insert no banco de dados
            try {
                repoConfiguracaoVendedor.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                // Wraps the error with a fixed message and keeps ex as the cause, so the
                // underlying database error is not lost.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            System.gc();

        } catch (IOException ex) {
            // IOException is not wrapped; the caller receives it as the fetch threw it.
            throw ex;
        }
    }
}
