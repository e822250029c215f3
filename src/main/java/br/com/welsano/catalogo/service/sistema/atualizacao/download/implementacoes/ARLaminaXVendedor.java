/*
 * Downloads one block of a record version for the seller–lamina link table and stores it locally.
 * The block's bytes come from DownloadRegistrosService, TransporteHelper turns them into
 * LaminaXVendedor objects, and RepoLaminaXVendedor inserts or updates them. The steps run in that
 * order inside one call, so a failed fetch leaves the table as it was.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.LaminaXVendedor;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoLaminaXVendedor;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARLaminaXVendedor extends DownloadRegistros {

    public ARLaminaXVendedor(Context context) {
        super(context, "ARLaminaXVendedor");
    }

    @Override
    public void efetuarAtualizacao(VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
            throws IOException, DataAccessException {
        // A fresh repository is built on every call, so nothing is shared between blocks.
        RepoLaminaXVendedor rPlx = new RepoLaminaXVendedor(context);
        try {

            // Block bloco of the version arrives as one byte array, all in memory before anything
            // is written.
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);

            TransporteHelper tm = new TransporteHelper(bytesTotais);
            // The enum constant and the array class both go to getDados, and the array it returns
            // is passed unchanged to the repository.
            LaminaXVendedor[] laminasXVed = tm.getDados(TipoTransicaoEnum.VD_LaminaXVendedor, (LaminaXVendedor[].class));

            try {
                rPlx.insertOrUpdate(laminasXVed);
            } catch (DataAccessException dae) {
                // The repository error is rewrapped with a message and kept as the cause; the
                // System.gc request below is skipped on this path.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }
            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            // Any IOException raised in the try body reaches the caller unchanged.
            throw ex;
        }
    }
}
