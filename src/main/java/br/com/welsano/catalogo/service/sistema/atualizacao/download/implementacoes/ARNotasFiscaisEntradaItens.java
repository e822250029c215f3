/*
 * Imports the line items of incoming invoices from one downloaded block. DownloadRegistrosService
 * supplies the bytes, TransporteHelper decodes them as VD_NotaFiscalEntradaItem into
 * NotaFiscalEntradaERPItem objects, and RepoNotaFiscalEntradaERPItem upserts them. The repository
 * is local to the call, so separate blocks share no state here.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.NotaFiscalEntradaERPItem;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoNotaFiscalEntradaERPItem;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARNotasFiscaisEntradaItens extends DownloadRegistros {

    public ARNotasFiscaisEntradaItens(Context context) {
        super(context, "ARNotasFiscaisEntradaItens");
    }

    @Override
    public void efetuarAtualizacao(final VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
            throws IOException, DataAccessException {
        // A fresh repository is created on each call.
        RepoNotaFiscalEntradaERPItem rNFI = new RepoNotaFiscalEntradaERPItem(context);
        try {
            // Block bloco of the version is read into one array.
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);

            TransporteHelper tm = new TransporteHelper(bytesTotais);
            // The enum constant selects the item payload, and the decoded array goes straight to
            // the repository with no filtering.
            NotaFiscalEntradaERPItem[] notaItens = tm.getDados(TipoTransicaoEnum.VD_NotaFiscalEntradaItem, (NotaFiscalEntradaERPItem[].class));
            try {
                rNFI.insertOrUpdate(notaItens);
            } catch (DataAccessException dae) {
                // The repository failure is wrapped with the original kept as the cause; System.gc
                // is skipped when this exception leaves the method.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }
            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            // Any IOException from the fetch or the decoding in the try body reaches the caller
            // unchanged, and in that case no insert has run.
            throw ex;
        }
    }
}
