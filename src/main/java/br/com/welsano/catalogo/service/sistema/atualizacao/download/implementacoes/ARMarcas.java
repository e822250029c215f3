/*
 * Applies one downloaded block of brand records to the local database. The block's bytes are
 * fetched through DownloadRegistrosService, decoded by TransporteHelper as VD_Marca into a Marca
 * array, and written with RepoMarca.insertOrUpdate. There is no override of
 * verificarVersaoCompleta here, so the superclass version applies.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Marca;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoMarca;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARMarcas extends DownloadRegistros {

    public ARMarcas(Context context) {
        super(context, "ARMarca");
    }

    @Override
    public void efetuarAtualizacao(final VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
            throws IOException, DataAccessException {
        // The repository is new on each call, so no state carries over from earlier blocks.
        RepoMarca rMarca = new RepoMarca(context);
        try {

            // Fetches block bloco of the given version into a single array.
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);

            TransporteHelper tm = new TransporteHelper(bytesTotais);
            // The decoded array goes to the repository exactly as returned.
            Marca[] Marcas = tm.getDados(TipoTransicaoEnum.VD_Marca, (Marca[].class));
            try {
                rMarca.insertOrUpdate(Marcas);
            } catch (DataAccessException dae) {
                // The message is added around the repository error, which stays attached as the
                // cause; the later System.gc call is not reached.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }

            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            // The IOException is rethrown as is, whether it came from fetching or from decoding
            // inside the try.
            throw ex;
        }
    }
}
