/*
 * Brings the local client-to-payment-method links up to date from one block of a version. The
 * fetched bytes are decoded into ClienteXFormaDePagamento records and written through
 * RepoClienteXFormaDePagamento.insertOrUpdate. The outer try catches only IOException, so a
 * DataAccessException from the write goes straight to the caller with its wrapper message.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.ClienteXFormaDePagamento;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoClienteXFormaDePagamento;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARClientesXFormasDePagamento extends DownloadRegistros {

    public ARClientesXFormasDePagamento(Context context) {
        super(context, "ARClientesXFormasDePagamento");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegDisponivel, int bloco) throws IOException, DataAccessException {
        // Built per call from the inherited context field.
        RepoClienteXFormaDePagamento repoClienteXFormaDePagamento = new RepoClienteXFormaDePagamento(context);

        try {
            // Fetches the compressed bytes for block bloco of the given version.
            byte[] compactado = DownloadRegistrosService.efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegDisponivel, bloco);

            // Decoding finishes before the write starts, so if it throws, no record of this block
            // reaches the repository.
            ClienteXFormaDePagamento[] _registros = (new TransporteHelper(compactado)).getDados(TipoTransicaoEnum.VD_ClienteXFormaDePagamento, ClienteXFormaDePagamento[].class);


            //Efetua o insert no banco de dados
            try {
                repoClienteXFormaDePagamento.insertOrUpdate(_registros);
            } catch (DataAccessException ex) {
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", ex);
            } 

            // Only a hint to the JVM; the runtime decides whether a collection actually runs.
            System.gc();

        } catch (IOException ex) {
            throw ex;
        }
    }
}
