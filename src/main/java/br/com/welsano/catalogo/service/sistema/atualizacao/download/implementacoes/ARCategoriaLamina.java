/*
 * Downloads one block of category-lamina records for an available version, decodes it into
 * CategoriaLamina objects and writes them to the local database through RepoCategoriaLamina. All
 * the work happens in efetuarAtualizacao, and fetch, decode and write run in that order, so a
 * failed fetch writes nothing.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.CategoriaLamina;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoCategoriaLamina;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARCategoriaLamina extends DownloadRegistros {

    public ARCategoriaLamina(Context context) {
        // The name passed to the base class matches this class's simple name.
        super(context, "ARCategoriaLamina");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {
        RepoCategoriaLamina repoCategoriaLamina = new RepoCategoriaLamina(context);

        try {
            // bloco selects which block of the available version is fetched. The bytes arrive
            // compressed and are only unpacked by TransporteHelper.
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);

            // The enum constant and the array class must describe the same record kind; together
            // they pick what getDados reads from the payload.
            CategoriaLamina[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.VD_CategoriasLaminas, CategoriaLamina[].class);

            //Efetua o insert no banco de dados
            try {
                repoCategoriaLamina.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                // Keeps the repository failure as the cause, so callers get a uniform message plus
                // the underlying error.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            System.gc();

        } catch (IOException ex) {
            throw ex;
        }
    }
}
