/*
 * Writes one downloaded block of outgoing invoice records into the local database.
 * DownloadRegistrosService gets the block's bytes, TransporteHelper decodes them into
 * NotaFiscalERP objects under VD_NotaFiscal, and RepoNotaFiscalERP upserts them. A failed fetch or
 * decode leaves the table untouched, because the write comes last.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.NotaFiscalERP;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoNotaFiscalERP;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARNotasFiscais extends DownloadRegistros {

    public ARNotasFiscais(Context context) {
        super(context, "ARNotasFiscais");
    }

    @Override
    public void efetuarAtualizacao(final VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
            throws IOException, DataAccessException {
        // A new repository instance is made for each call.
        RepoNotaFiscalERP rNF = new RepoNotaFiscalERP(context);
        try {
            // The full block is held in memory as a single byte array.
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);

            TransporteHelper tm = new TransporteHelper(bytesTotais);
            // The enum constant and the NotaFiscalERP array class go together into getDados, and
            // the array it returns is written as is.
            NotaFiscalERP[] notas = tm.getDados(TipoTransicaoEnum.VD_NotaFiscal, (NotaFiscalERP[].class));
            try {
                rNF.insertOrUpdate(notas);
            } catch (DataAccessException dae) {
                // The repository exception is kept as the cause; on this path the
                // garbage-collection request is skipped.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }
            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            // The IOException passes up unchanged, whether it came from the fetch or from
            // decoding.
            throw ex;
        }
    }
}
