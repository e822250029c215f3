/*
 * Brings one downloaded block of reason records (Motivo) into local storage. Each call fetches
 * that block's bytes, decodes them with TransporteHelper as VD_Motivos, and upserts the array
 * through RepoMotivo. Errors from the fetch or the decoding occur before the write.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.Motivo;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoMotivo;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARMotivos extends DownloadRegistros {

    public ARMotivos(Context context) {
        super(context, "ARMotivo");
    }

    @Override
    public void efetuarAtualizacao(final VersaoRegistroDisponivel versaoRegistroDisponivel, final int bloco)
            throws IOException, DataAccessException {
        // A fresh repository is made for each block processed.
        RepoMotivo rMotivo = new RepoMotivo(context);

        try {
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);
            TransporteHelper tm = new TransporteHelper(bytesTotais);
            // The array getDados returns is what the repository receives; no filtering happens in
            // between.
            Motivo[] motivos = tm.getDados(TipoTransicaoEnum.VD_Motivos, (Motivo[].class));
            try {
                rMotivo.insertOrUpdate(motivos);
            } catch (DataAccessException dae) {
                // The original failure stays attached as the cause; the System.gc request runs
                // only after a successful write.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }

            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            // The IOException goes to the caller unchanged.
            throw ex;
        }
    }
}
