/*
 * Imports one block of incoming invoice headers into the local database. Each call runs three
 * steps in order: it fetches the bytes of block bloco, decodes them as VD_NotaFiscalEntrada into
 * NotaFiscalEntradaERP objects, and upserts them with RepoNotaFiscalEntradaERP.
 * verificarVersaoCompleta is not overridden, so the superclass version applies.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.NotaFiscalEntradaERP;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoNotaFiscalEntradaERP;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARNotasFiscaisEntrada extends DownloadRegistros {

    public ARNotasFiscaisEntrada(Context context) {
        super(context, "ARNotasFiscaisEntrada");
    }

    @Override
    public void efetuarAtualizacao(final VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
            throws IOException, DataAccessException {
        // Built per call; the variable name matches the one in the outgoing-invoice class, but the
        // type here is the incoming-invoice repository.
        RepoNotaFiscalEntradaERP rNF = new RepoNotaFiscalEntradaERP(context);
        try {
            // The whole block is read into memory before decoding; an exception here prevents any
            // write.
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);

            TransporteHelper tm = new TransporteHelper(bytesTotais);
            // The array getDados returns is stored exactly as it came back.
            NotaFiscalEntradaERP[] notasEnt = tm.getDados(TipoTransicaoEnum.VD_NotaFiscalEntrada, (NotaFiscalEntradaERP[].class));
            try {
                rNF.insertOrUpdate(notasEnt);
            } catch (DataAccessException dae) {
                // The original exception becomes the cause, and System.gc is not reached.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }

            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            // The IOException is passed to the caller without wrapping.
            throw ex;
        }
    }
}
