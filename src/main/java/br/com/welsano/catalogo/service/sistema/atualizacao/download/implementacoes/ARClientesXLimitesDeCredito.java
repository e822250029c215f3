/*
 * Stores client credit-limit records from one downloaded block. It fetches the block of the given
 * version, decodes it as VD_ClienteXLimiteDeCredito into ClienteXLimiteDeCredito objects, then
 * passes them all to insertOrUpdate at once. Storage errors come back as a DataAccessException
 * with a fixed message and the original error as its cause.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ClienteXLimiteDeCredito;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoClienteXLimiteDeCredito;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARClientesXLimitesDeCredito extends DownloadRegistros {

    public ARClientesXLimitesDeCredito(Context context) {
        // The context is passed on to the base class, and the method below reads it back through
        // the inherited context field.
        super(context, "ARClientesXLimitesDeCredito");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {
        RepoClienteXLimiteDeCredito repoClienteXLimiteDeCredito = new RepoClienteXLimiteDeCredito(context);

        try {
            // One block per call, selected by bloco within the available version.
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);

            ClienteXLimiteDeCredito[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.VD_ClienteXLimiteDeCredito, ClienteXLimiteDeCredito[].class);


            //Efetua o insert no banco de dados
            try {
                // The repository receives the whole decoded array in one call.
                repoClienteXLimiteDeCredito.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            } 

            System.gc();

        } catch (IOException ex) {
            // Fetch failures reach the caller as the same IOException object.
            throw ex;
        }
    }
}
