/*
 * Refreshes the stored client-class-by-seller-by-month records from one block of a version. The
 * block's bytes are fetched, decoded by TransporteHelper into ClasseClienteXVendedorXMes objects
 * under the ClassesClientesXVendedoresXMes kind, and handed to the matching repository in one
 * array. Database failures surface as a DataAccessException with a fixed message, and fetch
 * failures surface as IOException.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ClasseClienteXVendedorXMes;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoClasseClienteXVendedorXMes;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARClasseClienteXVendedorXMes extends DownloadRegistros {

    public ARClasseClienteXVendedorXMes(Context context) {
        super(context, "ARClasseClienteXVendedorXMes");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {
        // The repository is local to this call and is built from the inherited context.
        RepoClasseClienteXVendedorXMes repoClasseClientesXVendedoresXMes = new RepoClasseClienteXVendedorXMes(context);

        try {
            // Fetches the compressed binary for block bloco of the available version.
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);

            ClasseClienteXVendedorXMes[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.ClassesClientesXVendedoresXMes, ClasseClienteXVendedorXMes[].class);

            //Efetua o insert no banco de dados
            try {
                // All records of the block go to the repository in a single call rather than one
                // by one.
                repoClasseClientesXVendedoresXMes.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            // Requested after the write, when the block's arrays are no longer referenced below.
            System.gc();

        } catch (IOException ex) {
            throw ex;
        }
    }
}
