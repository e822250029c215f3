/*
 * Loads one block of seller-class data for a version into local storage. It fetches the compressed
 * block, decodes it into ClasseVendedor records, then passes them to insertOrUpdate on
 * RepoClasseVendedor. The steps cannot be reordered, since each one uses the output of the step
 * before.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ClasseVendedor;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoClasseVendedor;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARClasseVendedor extends DownloadRegistros {

    public ARClasseVendedor(Context context) {
        super(context, "ARClasseVendedor");
    }

    /**
     * Declares both exceptions so the caller can tell a fetch problem (IOException) from a storage
     * problem (DataAccessException).
     */
    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {
        RepoClasseVendedor repoClasseVendedor = new RepoClasseVendedor(context);

        try {
            // The block is chosen by bloco. Each call processes a single block.
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);

            ClasseVendedor[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.ClassesVendedores, ClasseVendedor[].class);

            //Efetua o insert no banco de dados
            try {
                repoClasseVendedor.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                // The new exception keeps ex as its cause, and its message is the same text the
                // other updaters use.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            System.gc();

        } catch (IOException ex) {
            throw ex;
        }
    }
}
