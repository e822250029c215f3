/*
 * Imports the line items of outgoing invoices from one downloaded block. DownloadRegistrosService
 * fetches the bytes, TransporteHelper decodes them as VD_NotaFiscalItem, and RepoNotaFiscalERPItem
 * upserts the resulting NotaFiscalERPItem array. A write is attempted only after the fetch and the
 * decode both succeed.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.NotaFiscalERPItem;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoNotaFiscalERPItem;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARNotasFiscaisItens extends DownloadRegistros {

    public ARNotasFiscaisItens(Context context) {
        super(context, "ARNotasFiscaisItens");
    }

    @Override
    public void efetuarAtualizacao(final VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
            throws IOException, DataAccessException {
        // Created per call; no repository state is kept between blocks.
        RepoNotaFiscalERPItem rNFI = new RepoNotaFiscalERPItem(context);
        try {
            // The block is fetched whole into memory, so no row changes if this step fails.
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);

            TransporteHelper tm = new TransporteHelper(bytesTotais);
            // The VD_NotaFiscalItem constant and the item array class go to getDados, and the
            // result is passed to insertOrUpdate unchanged.
            NotaFiscalERPItem[] notaItens = tm.getDados(TipoTransicaoEnum.VD_NotaFiscalItem, (NotaFiscalERPItem[].class));
            try {
                rNFI.insertOrUpdate(notaItens);
            } catch (DataAccessException dae) {
                // The original exception is kept as the cause, and the System.gc request is
                // skipped on this path.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }
            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            // The IOException is rethrown to the caller as is.
            throw ex;
        }
    }
}
