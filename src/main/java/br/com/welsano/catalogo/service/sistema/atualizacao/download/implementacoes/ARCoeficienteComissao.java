/*
 * Applies one block of commission-coefficient records from an available version to the local
 * database. The method fetches the block, lets TransporteHelper turn it into CoeficienteComissao
 * objects of kind VD_CoeficienteComissao, and passes them to
 * RepoCoeficienteComissao.insertOrUpdate. A step that throws stops all later steps.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.CoeficienteComissao;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoCoeficienteComissao;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARCoeficienteComissao extends DownloadRegistros {

    public ARCoeficienteComissao(Context context) {
        super(context, "ARCoeficienteComissao");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {
        // No repository is kept between calls; each block gets its own instance.
        RepoCoeficienteComissao repoCoeficienteComissao = new RepoCoeficienteComissao(context);

        try {
            // The compressed payload for block bloco is loaded first, then decoded below.
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);

            CoeficienteComissao[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.VD_CoeficienteComissao, CoeficienteComissao[].class);

            //Efetua o insert no banco de dados
            try {
                repoCoeficienteComissao.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                // The fixed message ends in a newline, and the repository's exception is attached
                // as the cause.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            }

            // Runs only when the write succeeded, since a failure leaves the method first.
            System.gc();

        } catch (IOException ex) {
            throw ex;
        }
    }
}
