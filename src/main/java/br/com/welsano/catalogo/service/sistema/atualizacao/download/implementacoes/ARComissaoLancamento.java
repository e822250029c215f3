/*
 * Pulls one block of commission-entry records for a version and saves them. The block is fetched,
 * decoded into ComissaoLancamento objects under VD_ComissoesLancamentos, and handed to
 * RepoComissaoLancamento.insertOrUpdate. Two checked exception types leave the method: IOException
 * for the fetch and DataAccessException for the write.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ComissaoLancamento;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoComissaoLancamento;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARComissaoLancamento extends DownloadRegistros {

    public ARComissaoLancamento(Context context) {
        // The name string handed to the base class is the class's own simple name.
        super(context, "ARComissaoLancamento");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {
        RepoComissaoLancamento repoComissaoLancamento = new RepoComissaoLancamento(context);

        try {
            // Fetches block bloco of this version's binary data.
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);

            // The element class ComissaoLancamento[] fixes the array type returned, so no cast is
            // needed.
            ComissaoLancamento[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.VD_ComissoesLancamentos, ComissaoLancamento[].class);

            //Efetua o insert no banco de dados
            try {
                repoComissaoLancamento.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            System.gc();

        } catch (IOException ex) {
            // Rethrown unchanged, so the caller sees the original IOException.
            throw ex;
        }
    }
}
