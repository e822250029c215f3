/*
 * Updates the local NCM records from one block of a downloaded version. The bytes come from
 * DownloadRegistrosService, TransporteHelper decodes them as VD_Ncms into Ncm objects, and RepoNcm
 * upserts them. Garbage collection is requested only after the write succeeds.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Ncm;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoNcm;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARNcm extends DownloadRegistros {

    public ARNcm(Context context) {
        super(context, "ARNcm");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
            throws IOException, DataAccessException {
        // The repository is created on every call, so no state is shared between blocks.
        RepoNcm rNcm = new RepoNcm(context);

        try {
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
            TransporteHelper tm = new TransporteHelper(bytesTotais);
            // The decoded array is handed to insertOrUpdate unchanged.
            Ncm[] ncms = tm.getDados(TipoTransicaoEnum.VD_Ncms, (Ncm[].class));
            try {
                rNcm.insertOrUpdate(ncms);
            } catch (DataAccessException dae) {
                // The cause is preserved inside the new exception; leaving here skips System.gc.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }

            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            // The IOException is rethrown as is, so the caller sees the original exception.
            throw ex;
        }
    }
}
