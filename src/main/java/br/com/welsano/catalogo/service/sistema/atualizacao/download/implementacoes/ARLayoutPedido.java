/*
 * Keeps the local order-layout table in step with the versioned download. RepoLayoutPedido is
 * created once in the constructor and shared by both overrides. When the version is complete,
 * verificarVersaoCompleta empties it through delete(). Each efetuarAtualizacao call fetches one
 * block, decodes it as LayoutPedido, and upserts the result.
 */
package br.com.welsano.catalogo.service.sistema.atualizacao.download.implementacoes;

import android.content.Context;

import br.com.welsano.catalogo.beans.sistema.LayoutPedido;
import br.com.welsano.catalogo.beans.sistema.VersaoRegistroDisponivel;
import br.com.welsano.catalogo.data.DataAccessException;
import br.com.welsano.catalogo.repositorio.sistema.RepoLayoutPedido;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistros;
import br.com.welsano.catalogo.service.sistema.atualizacao.download.DownloadRegistrosService;
import br.com.welsano.transporte.TipoTransicaoEnum;
import br.com.welsano.transporte.TransporteHelper;

import java.io.IOException;

public class ARLayoutPedido extends DownloadRegistros {

    /**
     * One instance per object, used by both methods below, so the delete and the upserts go
     * through the same repository.
     */
    private RepoLayoutPedido repoLayoutPedido;

    public ARLayoutPedido(Context context) {
        super(context, "ARLayoutPedido");
        repoLayoutPedido = new RepoLayoutPedido(context);
    }

    @Override
    public void efetuarAtualizacao(final VersaoRegistroDisponivel versaoRegistroDisponivel, int bloco)
            throws IOException, DataAccessException {
        try {
            // The block arrives as a single in-memory array; if the fetch throws, no row has been
            // touched.
            byte[] bytesTotais = DownloadRegistrosService
                    .efetuarBuscaDoBinarioDoBlocosDaVersao(context, versaoRegistroDisponivel, bloco);

            TransporteHelper tm = new TransporteHelper(bytesTotais);
            // The VD_LayoutPedido constant and the LayoutPedido array class are passed to
            // getDados, and the returned array is stored without changes.
            LayoutPedido[] layoutPedidos = tm.getDados(TipoTransicaoEnum.VD_LayoutPedido, (LayoutPedido[].class));

            try {
                repoLayoutPedido.insertOrUpdate(layoutPedidos);
            } catch (DataAccessException dae) {
                // The underlying DataAccessException becomes the cause of the new one; control
                // leaves before System.gc.
                throw new DataAccessException("Erro ao efetuar a atualizaÃ§Ã£o dos registros!\n", dae);
            }
            // Pede ao sistema pra fazer um garbage colector
            System.gc();
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * delete() runs only when isVersaoCompleta() is true; otherwise the method returns without
     * changing anything.
     */
    @Override
    public void verificarVersaoCompleta(VersaoRegistroDisponivel versaoRegistroDisponivel) throws DataAccessException, ClassNotFoundException {
        if (versaoRegistroDisponivel.isVersaoCompleta()) {
            repoLayoutPedido.delete();
        }
    }
}
