/*
 * Stores sales-target records for sellers from one downloaded block. The flow is fetch, then
 * decode, then write: DownloadRegistrosService provides the block's bytes, TransporteHelper turns
 * them into MetaVendedor objects, and RepoMetaVendedor upserts them. It does not override
 * verificarVersaoCompleta, so the DownloadRegistros version applies.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.MetaVendedor;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.RepoMetaVendedor;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARMetasVendedores extends DownloadRegistros {

    public ARMetasVendedores(Context context) {
        super(context, "ARMetasVendedores");
    }

    @Override
    public void efetuarAtualizacao(final VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
            throws IOException, DataAccessException {
        // Built per call; each block therefore gets its own repository instance.
        RepoMetaVendedor rMetaVendedor = new RepoMetaVendedor(context);
        try {

            // Block bloco of the version is loaded into memory. An IOException here leaves the table
            // untouched.
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);

            TransporteHelper tm = new TransporteHelper(bytesTotais);
            // The VD_MetaVendedor constant together with the MetaVendedor array class drives
            // getDados, and its result is passed straight on to insertOrUpdate.
            MetaVendedor[] metasVendedores = tm.getDados(TipoTransicaoEnum.VD_MetaVendedor, (MetaVendedor[].class));
            try {
                rMetaVendedor.insertOrUpdate(metasVendedores);
            } catch (DataAccessException dae) {
                // The repository error is wrapped with the original kept as the cause, and control
                // leaves before System.gc.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }

            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            // Decoding errors of type IOException also pass through here, since the catch covers
            // the whole try body.
            throw ex;
        }
    }
}
