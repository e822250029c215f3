/*
 * Fetches one block of city records for a version, turns it into Cidade objects and upserts them
 * through RepoCidade. A DataAccessException from the write is rewrapped with a fixed message,
 * while an IOException from the fetch passes to the caller untouched.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Cidade;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoCidade;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARCidades extends DownloadRegistros {

    public ARCidades(Context context) {
        super(context, "ARCidades");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {
        // A new repository is built on every call, and no repository instance is kept between
        // calls.
        RepoCidade repoCidade = new RepoCidade(context);

        try {
            // The compressed bytes for block bloco of this version are loaded before any decoding
            // happens.
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);

            // Cidade[].class tells getDados the element type, and VD_Cidades names the record kind
            // expected in the payload.
            Cidade[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.VD_Cidades, Cidade[].class);

            //Efetua o insert no banco de dados
            try {
                repoCidade.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            // Only a hint to the JVM, made after the array has been written, when the block's
            // decoded data is no longer used here.
            System.gc();

        } catch (IOException ex) {
            throw ex;
        }
    }
}
