/*
 * Brings one downloaded block of Lamina records into the local database. DownloadRegistrosService
 * returns the block's bytes, TransporteHelper decodes them as VD_Lamina into a Lamina array, and
 * RepoLamina upserts the array. A fetch or decode error stops the call before any write.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Lamina;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoLamina;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARLaminas extends DownloadRegistros {

    /**
     * The key handed to DownloadRegistros is spelled differently from the class name; the
     * superclass receives this exact string.
     */
    private static final String KEY = "ARLamina";


    public ARLaminas(Context context) {
        super(context, KEY);
    }

    @Override
    public void efetuarAtualizacao(final VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
            throws IOException, DataAccessException {
        // The repository is created per call and dropped when the method returns.
        RepoLamina rp = new RepoLamina(context);
        try {
            // The whole block is held in memory as one byte array before decoding starts.
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);

            TransporteHelper tm = new TransporteHelper(bytesTotais);
            Lamina[] laminasENT = tm.getDados(TipoTransicaoEnum.VD_Lamina, (Lamina[].class));

            try {
                rp.insertOrUpdate(laminasENT);
            } catch (DataAccessException dae) {
                // The repository failure is rethrown as a new DataAccessException that keeps the
                // original as its cause, so the garbage-collection request is not reached.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }
            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            // The IOException is passed up as is, with no wrapping.
            throw ex;
        }
    }
}
